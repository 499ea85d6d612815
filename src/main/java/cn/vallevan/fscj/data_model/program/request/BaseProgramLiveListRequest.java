/*
 * Extends the program list request with one roomId, which stays null until setRoomId is called.
 */
package cn.vallevan.fscj.data_model.program.request;

import cn.bravalin.module_base.network.RequestUrlConfig;

/**
 * 顶部直播节目集合 请求类
 */
public class BaseProgramLiveListRequest extends BaseProgramListRequest {

    private String roomId;

    public BaseProgramLiveListRequest(RequestUrlConfig config) {
        super(config);
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
