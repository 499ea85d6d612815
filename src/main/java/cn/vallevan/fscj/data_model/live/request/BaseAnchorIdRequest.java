/*
 * Request model that adds a single anchor id to the base request; QueryLiveRequest builds on it to
 * add a live type code.
 */
package cn.vallevan.fscj.data_model.live.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class BaseAnchorIdRequest extends BaseRequest {

    private String anchorId;

    public BaseAnchorIdRequest(RequestUrlConfig config) {
        super(config);
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
}
