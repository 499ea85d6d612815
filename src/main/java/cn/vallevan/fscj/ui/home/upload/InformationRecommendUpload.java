/*
 * Paged request body of code, page and limit, plus a static nested Data with a single int
 * homePage, which stays 0 until setHomePage is called.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class InformationRecommendUpload extends BaseInfo {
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

    public static class Data {
        public int homePage;

        public void setHomePage(int homePage) {
            this.homePage = homePage;
        }
    }
}
