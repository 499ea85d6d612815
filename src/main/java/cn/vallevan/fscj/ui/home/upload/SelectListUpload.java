/*
 * Paged request with code, page and limit on the outer object and a nested data object naming a
 * programId and an int origin.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class SelectListUpload extends BaseInfo {
    public String code;
    public int page;
    public int limit;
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

    /**
     * Static nested class, built in the data field initializer, so setters can be called right
     * after construction.
     */
    public static class Data {
        public String programId;
        public int origin;

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }
    }
}
