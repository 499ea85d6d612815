/*
 * Captcha request model with no fields of its own; it only carries what its BaseHeadRequest parent
 * holds for the given config, and it is Serializable.
 */
package cn.vallevan.fscj.data_model.login.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseHeadRequest;

import java.io.Serializable;

public class GetCaptChaRequest extends BaseHeadRequest implements Serializable {
    public GetCaptChaRequest(RequestUrlConfig config) {
        super(config);
    }
}
