/*
 * Request model that combines the inherited anchor id with a live type code copied from a
 * LiveRoomType value.
 */
package cn.vallevan.fscj.data_model.live.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.vallevan.fscj.data_model.live.LiveRoomType;

public class QueryLiveRequest extends BaseAnchorIdRequest{

    private int liveType;

    public QueryLiveRequest(RequestUrlConfig config) {
        super(config);
    }

    public void setLiveType(LiveRoomType type) {
        liveType = type.type;
    }
}
