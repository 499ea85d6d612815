/*
 * Pairs each server error code with the message shown to the user; TokenIsNull carries an empty
 * message.
 */
package cn.vallevan.fscj.constant;

/**
 *   错误码及提示信息
 */
public enum ErrorCodeEnum {
    TokenInvalid(4003,"您的登录信息已失效，若未在其它手机上操作请注意保护好验证码"),
    TokenIsNull(4004,"");

    public int errorCode;
    public String tipMessage;
    ErrorCodeEnum(int errorCode, String tipMessage) {
        this.errorCode = errorCode;
        this.tipMessage = tipMessage;
    }
}
