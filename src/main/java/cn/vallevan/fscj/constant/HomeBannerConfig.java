/*
 * Holds the home-page banner settings: an iOS display switch, a version string and a list of
 * banner entries. Each ListBean holds a jump type, two URLs, a title and two id strings. The class
 * is plain data with getters and setters and no logic, so every field stays at null, false or 0
 * until it is set.
 */
package cn.vallevan.fscj.constant;

import java.util.List;

/**
 *
 *  首页轮播数据(IOS上架灰色审核)
 */
public class HomeBannerConfig {

    private boolean iosIsShow;
    private String ver;
    /**
     * Null until setList is called; getList hands back that same list object rather than a copy.
     */
    private List<ListBean> list;

    public boolean isIosIsShow() {
        return iosIsShow;
    }

    public void setIosIsShow(boolean iosIsShow) {
        this.iosIsShow = iosIsShow;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One banner entry; nested as a static class so it can be created without an outer
     * HomeBannerConfig.
     */
    public static class ListBean {
        /**
         * type : 1  小程序 跳转链接1 微店跳转  0H5
         */



        private int type;
        private String pushURL;
        private String headURL;
        private String title;
        private String wxappid;
        private String ysid;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPushURL() {
            return pushURL;
        }

        public void setPushURL(String pushURL) {
            this.pushURL = pushURL;
        }

        public String getHeadURL() {
            return headURL;
        }

        public void setHeadURL(String headURL) {
            this.headURL = headURL;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWxappid() {
            return wxappid;
        }

        public void setWxappid(String wxappid) {
            this.wxappid = wxappid;
        }

        public String getYsid() {
            return ysid;
        }


    }


}
