/*
 * Paged list request: code, page and limit sit on the outer object, and a nested data object
 * carries the filter fields subjectId, isDelete, newDate and order.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class RoadListUpload extends BaseInfo {
    public String code;
    public int page;
    public int limit;
    /**
     * Created with the outer object so data setters work immediately; the nested class is static,
     * so it needs no outer instance.
     */
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public static class Data {
        public String subjectId;
        public int isDelete;
        public int newDate;
        public int order;

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setNewDate(int newDate) {
            this.newDate = newDate;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }
}
