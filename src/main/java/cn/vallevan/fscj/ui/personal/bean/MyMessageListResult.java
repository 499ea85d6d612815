/*
 * Message list response. Each DataBean has an id, status, title, content, creation date and
 * correlationId, all read-only strings. Unlike MessageRemindResult, status has no setter here.
 */
package cn.vallevan.fscj.ui.personal.bean;

import java.util.List;

import cn.vallevan.library.base.bean.BaseResult;

public class MyMessageListResult extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String status;
        private String title;
        private String content;
        private String createDate;
        /**
         * Kept as an opaque string; nothing in this class links it to another type.
         */
        private String correlationId;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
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

        public String getCorrelationId() {
            return correlationId;
        }
    }
}
