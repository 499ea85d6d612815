/*
 * Holds the key that comes with a verification code and, for image codes, the image as a string.
 */
package cn.vallevan.fscj.data_model.login.result;

/**
 * 图形验证码或短信验证码的结果
 */
public class SendSmsResult {

    private String key;
    private String image;//图形验证码(base64)

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImage() {
        return image;
    }
}
