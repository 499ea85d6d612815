/*
 * Wraps one check code string, which is public and so reachable without the accessors.
 */
package cn.vallevan.fscj.ui.login.bean;

public class SendMessageInfo {
    public String checkCode;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
