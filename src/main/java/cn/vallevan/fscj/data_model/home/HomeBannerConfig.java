/*
 * Models a home banner configuration: a version string, a list of header image entries and several
 * display switches. The flag getters turn the int switches into booleans by testing for exactly 1,
 * while showSearch and iosIsShow are stored as booleans directly. Each ListBean entry is a
 * Parcelable, so BaseBannerBean can embed one when it is parceled; the outer config is not
 * Parcelable.
 */
package cn.vallevan.fscj.data_model.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeBannerConfig  {

    /**
     * ver : 版本
     * list : 头图列表
     */

    private String ver;

    public boolean isIosIsShow() {
        return iosIsShow;
    }

    public void setIosIsShow(boolean iosIsShow) {
        this.iosIsShow = iosIsShow;
    }

    private boolean iosIsShow;
    /**
     * Stored as an int rather than a boolean; getIsShowActivity treats only 1 as true, so 0, 2 or
     * -1 all read as hidden.
     */
    private int isShowActivity;// 增值活动
    private int isShowXJ;
    private boolean showSearch;//是否显示搜索

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }


    /**
     * Returns the stored list reference itself, which is null if setList was never called.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    private List<ListBean> list;



    public static class ListBean implements Parcelable{
        /**
         * type : 类型
         * pushURL : 跳转链接
         * headURL : 图片地址
         * title : 标题
         * wxappid : 微信小程序id
         * ysid : 运时id
         */

        private int type;
        private String pushURL;
        private String headURL;
        private String title;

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

        /**
         * ysid has no setter here; in this class it is filled only when a ListBean is read back
         * from a Parcel.
         */
        public String getYsid() {
            return ysid;
        }

        private String wxappid;
        private String ysid;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order must match the Parcel constructor exactly: type, pushURL, headURL,
            // title, wxappid, ysid.
            dest.writeInt(this.type);
            dest.writeString(this.pushURL);
            dest.writeString(this.headURL);
            dest.writeString(this.title);
            dest.writeString(this.wxappid);
            dest.writeString(this.ysid);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.type = in.readInt();
            this.pushURL = in.readString();
            this.headURL = in.readString();
            this.title = in.readString();
            this.wxappid = in.readString();
            this.ysid = in.readString();
        }

        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    /**
     * For example, isShowActivity 1 gives true and 0 gives false; a value that was never set
     * leaves the int at 0, so the default is hidden.
     */
    public boolean getIsShowActivity() {
        return isShowActivity == 1;
    }

    public boolean getIsShowXJ() {
        return isShowXJ == 1;
    }

    public boolean getIsShowSearch() {
        return showSearch;
    }
}
