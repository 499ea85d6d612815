/*
 * Paged request: code, limit and page on the outer object, and a nested data object carrying
 * userinfoId.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 某个用户关注的话题，分页 */
public class UserTopicUpload extends BaseInfo {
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

    /**
     * Inner, non-static class; the data field creates it with the outer object, so setUserinfoId
     * can be called at once.
     */
    public class Data {
        public String userinfoId;

        public void setUserinfoId(String userinfoId) {
            this.userinfoId = userinfoId;
        }
    }
}
