/*
 * Request model pairing a room id with a preview time, both plain strings with getters and
 * setters, built on the base request with a URL configuration.
 */
package cn.vallevan.fscj.data_model.live.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class LivePreviewRequest extends BaseRequest {

    private String roomId;
    /**
     * Held as a string with no parsing or validation, so the caller decides the time format.
     */
    private String previewTime;

    public LivePreviewRequest(RequestUrlConfig config) {
        super(config);
    }

    public String getPreviewTime() {
        return previewTime;
    }

    public void setPreviewTime(String previewTime) {
        this.previewTime = previewTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
