/*
 * Request bound to the GET_CLICK_COUNT URL config; setCode returns this, so the code can be set in
 * a chained call right after construction.
 */
package cn.vallevan.fscj.data_model;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class ClickCountRequest extends BaseRequest {
    private int code;

    public ClickCountRequest() {
        super(RequestUrlConfig.GET_CLICK_COUNT);
    }

    public ClickCountRequest setCode(int code) {
        this.code = code;
        return this;
    }
}
