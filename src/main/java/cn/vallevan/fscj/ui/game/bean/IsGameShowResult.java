/*
 * A plain data holder for a response whose data field is a list of DataBean entries; the status
 * fields come from BaseResult. Each DataBean describes one entry, keyed by id, with a playName, a
 * playUrl and two flags, isAppshow and isDelete. The sample in the block comment shows several
 * fields arriving as null, which is why they are typed as Object.
 */
package cn.vallevan.fscj.ui.game.bean;

import cn.vallevan.library.base.bean.BaseResult;

import java.util.List;

/**
 * Its only added member is the data list; it stays null until it is set.
 */
public class IsGameShowResult extends BaseResult {

    /**
     * id : 21
     * sortSql : null
     * createDate : null
     * ids : null
     * playName : 弹道计算
     * isAppshow : true
     * createrId : null
     * operateId : null
     * operateDate : null
     * isDelete : true
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry per item in data; the getters and setters map one to one onto the fields.
     */
    public static class DataBean {
        /**
         * A String here, although the sample shows a bare number.
         */
        private String id;
        private Object sortSql;
        private Object createDate;
        private Object ids;
        private String playName;
        private String playUrl;
        /**
         * Defaults to false when never set. The getter is named isIsAppshow because of the "is"
         * prefix in the field name.
         */
        private boolean isAppshow;
        private Object createrId;
        private Object operateId;
        private Object operateDate;
        /**
         * Defaults to false when never set; read through isIsDelete.
         */
        private boolean isDelete;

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

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public Object getIds() {
            return ids;
        }

        public void setIds(Object ids) {
            this.ids = ids;
        }

        public String getPlayName() {
            return playName;
        }

        public void setPlayName(String playName) {
            this.playName = playName;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public boolean isIsAppshow() {
            return isAppshow;
        }

        public void setIsAppshow(boolean isAppshow) {
            this.isAppshow = isAppshow;
        }

        public Object getCreaterId() {
            return createrId;
        }

        public void setCreaterId(Object createrId) {
            this.createrId = createrId;
        }

        public Object getOperateId() {
            return operateId;
        }

        public void setOperateId(Object operateId) {
            this.operateId = operateId;
        }

        public Object getOperateDate() {
            return operateDate;
        }

        public void setOperateDate(Object operateDate) {
            this.operateDate = operateDate;
        }

        public boolean isIsDelete() {
            return isDelete;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }
    }
}
