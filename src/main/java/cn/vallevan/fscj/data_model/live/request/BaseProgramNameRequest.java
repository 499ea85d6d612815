/*
 * Request model that adds a program name to the base request; the name can only be set here, and
 * the URL configuration goes to the parent.
 */
package cn.vallevan.fscj.data_model.live.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class BaseProgramNameRequest extends BaseRequest {

    private String programName;

    public BaseProgramNameRequest(RequestUrlConfig config) {
        super(config);
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
