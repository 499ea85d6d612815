/*
 * Request model that adds a room id and a preview time to a user-id-list request. It can be built
 * with or without a URL configuration.
 */
package cn.vallevan.fscj.data_model.live.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdListRequest;

public class OpenLiveNoticeRequest extends BaseUserIdListRequest {

    private String roomId;
    private String previewTime;

    public OpenLiveNoticeRequest(RequestUrlConfig config) {
        super(config);
    }

    /**
     * Delegates to the parent's no-argument constructor, whereas the other constructor passes a
     * URL configuration up.
     */
    public OpenLiveNoticeRequest() {
        super();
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
