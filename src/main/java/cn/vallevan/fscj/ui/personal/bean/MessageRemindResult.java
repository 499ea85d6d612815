/*
 * Response holding a list of reminders; getData returns null if the response has no data field.
 */
package cn.vallevan.fscj.ui.personal.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import cn.vallevan.library.base.bean.BaseResult;

/** 消息提醒列表：每条按 remindType 选行布局 */
public class MessageRemindResult extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements MultiItemEntity {
        private String id;
        private String status;
        private String content;
        private String createDate;
        private String correlationId;
        private String imgUrl;
        /**
         * The same value is read through both getItemType and getRemindType.
         */
        private int remindType;
        private String sendUsername;
        private String userPhoto;

        @Override
        public int getItemType() {
            // The raw server remindType is returned as the view type, so each remindType the
            // server sends needs a matching row layout in the adapter; a missing remindType reads
            // as 0.
            return remindType;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * status is the only field with a setter, so the list can change one row's status locally
         * without reloading.
         */
        public void setStatus(String status) {
            this.status = status;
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

        public String getImgUrl() {
            return imgUrl;
        }

        public int getRemindType() {
            return remindType;
        }

        public String getSendUsername() {
            return sendUsername;
        }

        public String getUserPhoto() {
            return userPhoto;
        }
    }
}
