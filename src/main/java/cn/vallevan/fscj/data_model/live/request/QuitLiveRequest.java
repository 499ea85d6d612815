/*
 * Carries the room id and stream id for ending a live broadcast. It is built from a
 * RequestUrlConfig and filled through two setters; both ids stay null until set.
 */
package cn.vallevan.fscj.data_model.live.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

/**
 * 结束直播
 */
public class QuitLiveRequest extends BaseRequest {

    private String roomId;
    private String streamId;

    public QuitLiveRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}
