/*
 * Request for sending an SMS code: an int request code and a Data holding the phone number,
 * created with the request so setPhoneNumber is usable at once.
 */
package cn.vallevan.fscj.ui.login.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 发送短信验证码的请求体 */
public class SendMessagesUpload extends BaseInfo {
    public int code;
    public Data data = new Data();

    public void setCode(int code) {
        this.code = code;
    }

    public static class Data {
        public String phoneNumber;

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
