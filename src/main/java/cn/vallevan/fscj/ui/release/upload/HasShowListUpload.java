/*
 * Paged request body for live programs: a code plus limit and page numbers, both 0 until their
 * setters run.
 */
package cn.vallevan.fscj.ui.release.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 发新鲜事时可选的正在直播的节目，分页 */
public class HasShowListUpload extends BaseInfo {
    public String code;
    public int limit;
    public int page;

    public void setCode(String code) {
        this.code = code;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
