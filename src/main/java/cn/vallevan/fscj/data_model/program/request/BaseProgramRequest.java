/*
 * Base for program requests; it adds a public programId on top of BaseUserIdRequest, which
 * subclasses may also assign directly.
 */
package cn.vallevan.fscj.data_model.program.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;

public class BaseProgramRequest extends BaseUserIdRequest {
    public String programId;

    public BaseProgramRequest() {
        // The no-argument form passes a null config to the other constructor.
        this(null);
    }
    public BaseProgramRequest(RequestUrlConfig config) {
        super(config);
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
