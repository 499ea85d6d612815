/*
 * Response wrapper for a list of programme sections, extending BaseData, where body holds a List
 * of DataBean, one per section. Unlike HAudioListItemData there is no paging level between body
 * and the items, so body.data is the list itself. Getters return the stored objects directly, so
 * an unfilled level yields null rather than an empty list.
 */
package cn.bravalin.trafficapp.domain;

import java.util.List;

/**
 * 栏目（电台节目）列表（section/section/list）：body.data 为栏目。
 */
public class HAudioListData extends BaseData {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Null until setData runs; check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /** 一个栏目：名称、主持人、简介、播出时段（start/end）和图片。 */
        public static class DataBean {
            private String id;
            private String name;
            private String host;
            private String intro;
            /**
             * Air-time bounds kept as text; parse both ends before comparing, since string order
             * matches time order only for equal-width text: "9:00" sorts after "10:00" as a
             * string.
             */
            private String start;
            private String end;
            private String updateDate;
            /**
             * Two images, a logo and a live background, each held as one address string.
             */
            private String photoLogo;
            private String photoLiveBg;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHost() {
                return host;
            }

            public void setHost(String host) {
                this.host = host;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getPhotoLogo() {
                return photoLogo;
            }

            public void setPhotoLogo(String photoLogo) {
                this.photoLogo = photoLogo;
            }

            public String getPhotoLiveBg() {
                return photoLiveBg;
            }

            public void setPhotoLiveBg(String photoLiveBg) {
                this.photoLiveBg = photoLiveBg;
            }
        }
    }
}
