/*
 * Request model carrying one record id in a private field, set through setRecordId, on top of
 * BaseRequest.
 */
package cn.vallevan.fscj.data_model.program.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class BaseRecordIdRequest extends BaseRequest {

    private String recordId;

    public BaseRecordIdRequest(RequestUrlConfig config) {
        super(config);
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
