/*
 * Paged request body with only code, page and limit and no data object. page and limit stay 0
 * until set.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class InformationTitleUpload extends BaseInfo {
    public String code;
    public int page;
    public int limit;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
