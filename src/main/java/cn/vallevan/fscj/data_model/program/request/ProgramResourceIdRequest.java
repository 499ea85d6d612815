/*
 * Adds a private program resource id, set through setProgramResourceId, to BaseUserIdRequest; it
 * carries no programId field.
 */
package cn.vallevan.fscj.data_model.program.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;

public class ProgramResourceIdRequest extends BaseUserIdRequest {

    private String programResourceId;

    public ProgramResourceIdRequest(RequestUrlConfig config) {
        super(config);
    }

    public void setProgramResourceId(String programResourceId) {
        this.programResourceId = programResourceId;
    }
}
