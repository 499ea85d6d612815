/*
 * Response wrapper for one audio item's details, extending BaseData and nesting body, then data,
 * then the item fields. Each level is null until filled, so reading the title takes
 * getBody().getData().getTitle() with a null check at each step. None of the classes declared here
 * implements Serializable.
 */
package cn.bravalin.trafficapp.domain;

/**
 * 一段点播音频的介绍（section/sectionReplay/info）。
 */
public class HAudioItemIntroData extends BaseData {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static nested, so it can be created without an outer HAudioItemIntroData instance.
     */
    public static class BodyBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private String id;
            private String title;
            private String intro;
            /**
             * Update time and play count both arrive as text; nothing here formats or parses them.
             */
            private String updateDateNew;
            private String countPlayStr;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getUpdateDateNew() {
                return updateDateNew;
            }

            public void setUpdateDateNew(String updateDateNew) {
                this.updateDateNew = updateDateNew;
            }

            public String getCountPlayStr() {
                return countPlayStr;
            }

            public void setCountPlayStr(String countPlayStr) {
                this.countPlayStr = countPlayStr;
            }
        }
    }
}
