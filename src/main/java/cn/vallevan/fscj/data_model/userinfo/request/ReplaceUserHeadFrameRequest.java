/*
 * Request that carries only the id of the avatar frame to switch to; the caller supplies the
 * endpoint config.
 */
package cn.vallevan.fscj.data_model.userinfo.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

/**
 * 替换用户头像框请求
 */
public class ReplaceUserHeadFrameRequest extends BaseRequest {
    private String headFrameId;

    public ReplaceUserHeadFrameRequest(RequestUrlConfig requestUrlConfig, String headFrameId) {
        super(requestUrlConfig);
        this.headFrameId = headFrameId;
    }
}
