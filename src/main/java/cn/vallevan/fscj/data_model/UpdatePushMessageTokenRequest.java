/*
 * Request bound to the GET_UPDATE_MESSAGE_PUSH_TOKEN URL config; the device token is fixed at
 * construction, since the class has no setter.
 */
package cn.vallevan.fscj.data_model;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class UpdatePushMessageTokenRequest extends BaseRequest {
    private String deviceToken;

    public UpdatePushMessageTokenRequest(String deviceToken) {
        super(RequestUrlConfig.GET_UPDATE_MESSAGE_PUSH_TOKEN);
        this.deviceToken = deviceToken;
    }
}
