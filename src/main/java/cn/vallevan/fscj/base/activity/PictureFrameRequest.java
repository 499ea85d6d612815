/*
 * A request model built on BaseRequest from a URL config that carries a fixed headFrameId string
 * field.
 */
package cn.vallevan.fscj.base.activity;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class PictureFrameRequest extends BaseRequest {

    private String headFrameId = "66655544433323";

    public PictureFrameRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

}
