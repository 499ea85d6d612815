/*
 * Login request that stores no field of its own; setJgLoginToken adds the token through the
 * inherited put under the key "jg_token".
 */
package cn.vallevan.fscj.data_model.login.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseHeadRequest;

public class JgLoginRequest extends BaseHeadRequest {


    public JgLoginRequest(RequestUrlConfig config) {
        super(config);
    }

    public void setJgLoginToken(String jgLoginToken){
        put("jg_token",jgLoginToken);
    }



}
