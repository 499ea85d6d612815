/*
 * Paged request body: code, limit and page at top level, plus an inner Data with one id. page and
 * limit stay 0 until their setters are called.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 文章页“大家都在看”：按文章 id 分页 */
public class EveryBodyWatchingUpload extends BaseInfo {
    public String code;
    public int limit;
    public int page;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public class Data {
        public String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
