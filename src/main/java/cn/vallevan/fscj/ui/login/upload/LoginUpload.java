/*
 * Carries the login fields: username, the received verification code and the device token; setters
 * only, so the values are read back only when the object is serialized.
 */
package cn.vallevan.fscj.ui.login.upload;

/** 验证码登录的请求体（BaseRequest 的 data） */
public class LoginUpload {
    private String username;
    private String verification;
    private String deviceToken;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
