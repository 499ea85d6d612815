/*
 * Request model for a live room that carries the room id plus three integer codes for live, push
 * and play type. The live type comes from a LiveRoomType value, not a raw integer.
 */
package cn.vallevan.fscj.data_model.live.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.vallevan.fscj.data_model.live.LiveRoomType;

public class LiveRequest extends BaseRequest {

    private String roomId;
    private int liveType;
    private int pushType;
    private int playType;

    public LiveRequest(RequestUrlConfig config) {
        super(config);
    }

    /**
     * Stores only the enum's numeric type field; a null type throws NullPointerException.
     */
    public void setLiveType(LiveRoomType type) {
        liveType = type.type;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setPlayType(int PlayType) {
        this.playType = PlayType;
    }
}
