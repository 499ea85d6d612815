/*
 * Request body of a code and a static nested Data holding compereId. Data is created with the
 * body, so setCompereId can be called straight away.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class CompereListUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public static class Data {
        public String compereId;

        public void setCompereId(String compereId) {
            this.compereId = compereId;
        }
    }
}
