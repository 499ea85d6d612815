/*
 * A request code plus a nested data object holding the phone and uuid strings.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 扫码登录: 手机号和扫到的 uuid */
public class ScanLoginUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Non-static inner class, so each Data belongs to an enclosing ScanLoginUpload.
     */
    public class Data {
        public String phone;
        public String uuid;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
