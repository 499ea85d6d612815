/*
 * Serializes the runtime object, subclass fields included, with a new Gson on each call.
 */
package cn.vallevan.library.base.bean;

import com.google.gson.Gson;

/**
 * 旧接口请求体的基类，toJson() 把子类的字段（code、data 等）写成 JSON
 */
public class BaseInfo {

    public String toJson() {
        return new Gson().toJson(this);
    }
}
