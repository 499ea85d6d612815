/*
 * Response listing the topics the user follows, each with id, title, intoduce text and background.
 * Unlike the other result classes here it does not extend BaseResult, so only data is mapped.
 */
package cn.vallevan.fscj.ui.personal.bean;

import java.util.List;

/** 我关注的话题 */
public class MyAttentionListResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String intoduce;
        private String background;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntoduce() {
            return intoduce;
        }

        public String getBackground() {
            return background;
        }
    }
}
