/*
 * Paged request body whose static nested Data carries the filters: a delete flag, order,
 * coordinates, client and location types, focus, a scope and time window, and a searchNew flag.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class FiveUpload extends BaseInfo {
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
        public int isDelete;
        public int order;
        /**
         * Coordinates default to 0.0, so a body sent before setLatitude and setLongitude are
         * called asks about the point 0, 0.
         */
        public double latitude;
        public double longitude;
        public int clientType;
        public int locationType;
        /**
         * The only text filter; it stays null unless setFocus is called.
         */
        public String focus;
        /**
         * scope and time share their names with DistanceInfo's search-window fields.
         */
        public int scope;
        public int time;
        /**
         * false until setSearchNew(true) is called.
         */
        public boolean searchNew;

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public void setLocationType(int locationType) {
            this.locationType = locationType;
        }

        public void setFocus(String focus) {
            this.focus = focus;
        }

        public void setScope(int scope) {
            this.scope = scope;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setSearchNew(boolean searchNew) {
            this.searchNew = searchNew;
        }
    }
}
