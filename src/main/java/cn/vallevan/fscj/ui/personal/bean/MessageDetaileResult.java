/*
 * Detail of one message. BaseResult carries the common response fields, and data holds the type,
 * title, content and creation date, all read-only. getData returns null when the response has no
 * data.
 */
package cn.vallevan.fscj.ui.personal.bean;

import cn.vallevan.library.base.bean.BaseResult;

public class MessageDetaileResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String title;
        private String content;
        private String createDate;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
