/*
 * Program request whose int type encodes the collect state: setCollectState(true) stores 10, false
 * stores 20, and type stays 0 before any call.
 */
package cn.vallevan.fscj.data_model.program.request;

import cn.bravalin.module_base.network.RequestUrlConfig;

public class CollectReviewRequest extends BaseProgramRequest {

    private int type;

    public CollectReviewRequest(RequestUrlConfig config) {
        super(config);
    }

    public void setCollectState(boolean isCollect){
        type = isCollect ? 10 : 20;
    }
}
