/*
 * Request model that adds a live title, program id and room id to a user-id-list request. Each
 * field can only be set and stays null unless its setter is called.
 */
package cn.vallevan.fscj.data_model.live.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdListRequest;

public class QueryVideoRecordList extends BaseUserIdListRequest {


    private String liveTitle;
    private String programId;
    private String roomId;

    public QueryVideoRecordList(RequestUrlConfig config) {
        super(config);
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
