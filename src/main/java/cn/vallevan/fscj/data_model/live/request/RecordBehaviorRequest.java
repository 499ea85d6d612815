/*
 * Request model that pairs a record id with an integer operation type, built on top of the user id
 * request.
 */
package cn.vallevan.fscj.data_model.live.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;

public class RecordBehaviorRequest extends BaseUserIdRequest {

    private String recordId;
    /**
     * Defaults to 0 until setOperateType is called; no range check is applied to the stored code.
     */
    private int operateType;

    public RecordBehaviorRequest(RequestUrlConfig config) {
        super(config);
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
