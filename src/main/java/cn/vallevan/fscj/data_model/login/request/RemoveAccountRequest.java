/*
 * Account removal request that holds one code string in a private field, set through setCode, on
 * top of BaseRequest.
 */
package cn.vallevan.fscj.data_model.login.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class RemoveAccountRequest extends BaseRequest {

    private String code;

    public RemoveAccountRequest(RequestUrlConfig config) {
        super(config);
    }

    public void setCode(String code) {
        this.code = code;
    }
}
