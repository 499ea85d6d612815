/*
 * Holds the outer fields shared by server replies as plain values with getters and setters and no
 * checks; being Serializable, instances can pass through Java object serialization as long as any
 * subclass fields are serializable too.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 接口返回的外层：success 为请求是否成功，errorCode 为错误码（成功时为 "-1"），msg 为提示信息。
 */
public class BaseData implements Serializable {

    private boolean success;
    private String errorCode;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
