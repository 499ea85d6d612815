/*
 * Read-only reply holder with getters but no setters, so unset fields keep Java defaults: null
 * data and a total of 0.
 */
package cn.vallevan.library.base.bean;

/**
 * 旧接口带数据的应答：success、msg，data 为泛型数据，分页接口另有 total
 */
public class BasicResult<T> {

    private boolean success;
    private String msg;
    private T data;
    private int total;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
