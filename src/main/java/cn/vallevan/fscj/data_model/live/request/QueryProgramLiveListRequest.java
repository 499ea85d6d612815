/*
 * Request model carrying a list of program ids, held as one string, and a status code derived from
 * a LiveRoomState.
 */
package cn.vallevan.fscj.data_model.live.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.vallevan.fscj.data_model.live.LiveRoomState;

public class QueryProgramLiveListRequest extends BaseRequest {


    /**
     * 节目ID列表
     */
    private String programIdList;
    /**
     * 状态
     */
    private int status;

    public QueryProgramLiveListRequest(RequestUrlConfig config) {
        super(config);
    }

    public void setProgramIdList(String programIdList) {
        this.programIdList = programIdList;
    }

    /**
     * Copies the state's integer code from getState(); a null state throws NullPointerException,
     * and the status stays 0 if this is never called.
     */
    public void setStatus(LiveRoomState state) {
        status = state.getState();
    }
}
