/*
 * Generic envelope for every server reply. data is typed by the caller and is the only field with
 * a setter, and isSuccess decides success from code alone by comparing it with
 * ResponseCode.SUCCESS.
 */
package cn.bravalin.module_base.network.base_model.result;

import cn.bravalin.module_base.network.ResponseCode;

/**
 * 服务器返回的统一结构: code, msg, data, timeMillis
 */
public class BaseResult<T> {

    private int code;
    private String msg;
    private T data;
    /**
     * 服务器时间, 分页请求下一页时带回
     */
    private String timeMillis;
    private boolean success;

    /**
     * 只有 code 为 200 才算成功
     */
    public boolean isSuccess() {
        return code == ResponseCode.SUCCESS.code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getTimeMillis() {
        return timeMillis;
    }
}
