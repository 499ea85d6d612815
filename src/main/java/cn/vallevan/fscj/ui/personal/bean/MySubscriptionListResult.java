/*
 * Holds a list result whose payload is a list of DataBean records. The list sits on top of
 * whatever BaseResult contributes. Each DataBean is a flat set of fields with plain getters and
 * setters and no logic of its own. Nothing here validates or fills the records; they stay empty
 * until setters run or a deserializer populates them. Each record also carries an isShowDot flag
 * that is marked transient, so it is kept apart from the serialised fields.
 */
package cn.vallevan.fscj.ui.personal.bean;

import cn.vallevan.library.base.bean.BaseResult;

import java.util.List;

public class MySubscriptionListResult extends BaseResult {


    /**
     * No default list is created, so getData returns null until setData runs; callers iterating it
     * must check for null first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so records can be created without an enclosing MySubscriptionListResult instance.
     */
    public static class DataBean {

        private String id;
        /**
         * Several fields below are typed Object rather than a concrete type, so whatever value
         * they receive is stored as is. Callers must check the runtime type before casting.
         */
        private Object sortSql;
        private String createDate;
        private Object ids;
        private String title;
        private String introduction;
        /**
         * Primitive int and boolean fields start at 0 or false and cannot hold null, so an unset
         * value reads the same as an explicit zero or false.
         */
        private int status;
        private String note;
        private String createrId;
        private String operaterId;
        private String operateDate;
        private int hot;
        private String compere;
        private Object broadcastTime;
        private String pictureUrl;
        /**
         * Its accessors are isIsDelete and setIsDelete, keeping the field's own is prefix in the
         * property name.
         */
        private boolean isDelete;
        private String compereId;
        private int broadcast;
        private String logoUrl;
        private String topicCateId;
        private Object broadcastEndTime;
        private Object commCount;
        private Object subscriptionCount;
        private Object isTemporary;
        private Object createrName;
        private Object color;
        private Object verifyStatus;
        private Object sowingUrl;
        /**
         * The transient modifier keeps this flag out of Java serialisation and out of any
         * serialiser that honours the modifier. It stays false on a freshly built record until
         * setShowDot is called, and its value is not carried through serialisation.
         */
        private transient boolean isShowDot;

        /**
         * Unlike isDelete, the accessor pair drops the field's is prefix, giving isShowDot and
         * setShowDot.
         */
        public boolean isShowDot() {
            return isShowDot;
        }

        public void setShowDot(boolean showDot) {
            isShowDot = showDot;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getSortSql() {
            return sortSql;
        }

        public void setSortSql(Object sortSql) {
            this.sortSql = sortSql;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Object getIds() {
            return ids;
        }

        public void setIds(Object ids) {
            this.ids = ids;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getCreaterId() {
            return createrId;
        }

        public void setCreaterId(String createrId) {
            this.createrId = createrId;
        }

        public String getOperaterId() {
            return operaterId;
        }

        public void setOperaterId(String operaterId) {
            this.operaterId = operaterId;
        }

        public String getOperateDate() {
            return operateDate;
        }

        public void setOperateDate(String operateDate) {
            this.operateDate = operateDate;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public String getCompere() {
            return compere;
        }

        public void setCompere(String compere) {
            this.compere = compere;
        }

        /**
         * Both broadcast time fields are Object while createDate and operateDate are String, so
         * time values from these two need a type check before any date handling.
         */
        public Object getBroadcastTime() {
            return broadcastTime;
        }

        public void setBroadcastTime(Object broadcastTime) {
            this.broadcastTime = broadcastTime;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public boolean isIsDelete() {
            return isDelete;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public String getCompereId() {
            return compereId;
        }

        public void setCompereId(String compereId) {
            this.compereId = compereId;
        }

        public int getBroadcast() {
            return broadcast;
        }

        public void setBroadcast(int broadcast) {
            this.broadcast = broadcast;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getTopicCateId() {
            return topicCateId;
        }

        public void setTopicCateId(String topicCateId) {
            this.topicCateId = topicCateId;
        }

        public Object getBroadcastEndTime() {
            return broadcastEndTime;
        }

        public void setBroadcastEndTime(Object broadcastEndTime) {
            this.broadcastEndTime = broadcastEndTime;
        }

        /**
         * commCount and subscriptionCount are Object, not int like hot, so a numeric count must be
         * converted by the caller and may be null.
         */
        public Object getCommCount() {
            return commCount;
        }

        public void setCommCount(Object commCount) {
            this.commCount = commCount;
        }

        public Object getSubscriptionCount() {
            return subscriptionCount;
        }

        public void setSubscriptionCount(Object subscriptionCount) {
            this.subscriptionCount = subscriptionCount;
        }

        public Object getIsTemporary() {
            return isTemporary;
        }

        public void setIsTemporary(Object isTemporary) {
            this.isTemporary = isTemporary;
        }

        public Object getCreaterName() {
            return createrName;
        }

        public void setCreaterName(Object createrName) {
            this.createrName = createrName;
        }

        public Object getColor() {
            return color;
        }

        public void setColor(Object color) {
            this.color = color;
        }

        public Object getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(Object verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        /**
         * sowingUrl is Object while pictureUrl and logoUrl are String, so it cannot be passed
         * straight to code expecting a String.
         */
        public Object getSowingUrl() {
            return sowingUrl;
        }

        public void setSowingUrl(Object sowingUrl) {
            this.sowingUrl = sowingUrl;
        }
    }
}
