/*
 * Getters only; any field never filled keeps its Java default, so isSuccess() is false,
 * getErrorCode() is 0 and getMsg() is null.
 */
package cn.vallevan.library.base.bean;

/**
 * 旧接口的应答外壳：success 为是否成功，errorCode 与 msg 说明失败原因；data 由子类声明
 */
public class BaseResult {

    private boolean success;
    private int errorCode;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
