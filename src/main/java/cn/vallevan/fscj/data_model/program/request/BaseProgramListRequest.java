/*
 * Paged request parameters for program lists: a program id, a title and a search time string, each
 * set through its own setter. It is built from a RequestUrlConfig that is passed on to
 * BaseListRequest. The class is not abstract, so it can be used directly or extended.
 */
package cn.vallevan.fscj.data_model.program.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;

/**
 * 节目相关的分页请求
 */
public class BaseProgramListRequest extends BaseListRequest {

    private String programId;
    private String title;
    private String searchTime;

    public BaseProgramListRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }
}
