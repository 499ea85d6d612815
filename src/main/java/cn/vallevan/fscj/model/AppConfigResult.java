/*
 * Response model that extends BaseResult and carries a DataBean of two strings and two boolean
 * flags, each exposed through plain getters and setters that only store and return the field.
 */
package cn.vallevan.fscj.model;

import cn.vallevan.library.base.bean.BaseResult;

public class AppConfigResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested payload. When a value is never set, the booleans stay false and the strings stay
     * null.
     */
    public static class DataBean {

        private String h5Link;
        private boolean canSpeak;
        private boolean canChangePhoto;
        private String appSearchAeriaePhoto;
        public String getH5Link() {
            return h5Link;
        }

        public void setH5Link(String h5Link) {
            this.h5Link = h5Link;
        }
        public boolean isCanSpeak() {
            return canSpeak;
        }

        public void setCanSpeak(boolean canSpeak) {
            this.canSpeak = canSpeak;
        }

        public boolean isCanChangePhoto() {
            return canChangePhoto;
        }

        public void setCanChangePhoto(boolean canChangePhoto) {
            this.canChangePhoto = canChangePhoto;
        }

        public String getAppSearchAeriaePhoto() {
            return appSearchAeriaePhoto;
        }

        public void setAppSearchAeriaePhoto(String appSearchAeriaePhoto) {
            this.appSearchAeriaePhoto = appSearchAeriaePhoto;
        }
    }
}
