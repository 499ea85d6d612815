/*
 * Adds a single banner id to the user-id request it extends; the id can only be set, because no
 * getter exists.
 */
package cn.vallevan.fscj.data_model.banner.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;

public class BannerClickNumberRequest extends BaseUserIdRequest {

    public BannerClickNumberRequest(RequestUrlConfig config) {
        super(config);
    }

    private String bannerId;

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }
}
