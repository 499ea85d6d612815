/*
 * Response wrapper for the list of news categories, extending BaseData, with body holding a List
 * of DataBean, one per category.
 */
package cn.bravalin.trafficapp.domain;

import java.util.List;

/**
 * 资讯栏目列表（article/newsCategory/list）。isAppshow 为 1 的栏目在应用里显示。
 */
public class NewsCategoryBean extends BaseData {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Null until setData runs; the getter does not substitute an empty list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String id;
            private String name;
            /**
             * Primitive int, so a category with no value set reads 0; being a number, it is
             * compared with ==, e.g. isAppshow == 1.
             */
            private int isAppshow;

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

            public int getIsAppshow() {
                return isAppshow;
            }

            public void setIsAppshow(int isAppshow) {
                this.isAppshow = isAppshow;
            }
        }
    }
}
