package cn.vallevan.fscj.ui.mine;

import cn.vallevan.library.base.bean.BaseInfo;

/**
 * Asks for the banners of one place in the app: clientType 10 is the app, location names the
 * place.
 */
public class ActivityBannerUpload extends BaseInfo {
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
        public int clientType;
        public String location;

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
