/*
 * Holds a request code plus a nested data object carrying schedulId and userId, each set through
 * its own setter.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class RankingUpload extends BaseInfo {
    public String code;
    /**
     * Created with the outer object, so data setters can be called at once without a null check.
     */
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public static class Data {
        public String schedulId;
        public String userId;

        public void setSchedulId(String schedulId) {
            this.schedulId = schedulId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
