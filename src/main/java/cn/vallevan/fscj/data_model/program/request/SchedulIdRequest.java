/*
 * Program request identified by a program id and a schedule id, both given to the constructor; the
 * public roomId stays null unless assigned.
 */
package cn.vallevan.fscj.data_model.program.request;

import cn.bravalin.module_base.network.RequestUrlConfig;

public class SchedulIdRequest extends BaseProgramRequest{

    public String roomId;
    public String schedulId;

    public SchedulIdRequest(RequestUrlConfig config,String programId,String schedulId) {
        super(config);
        // Writes the inherited public field directly, so setProgramId is not needed here.
        this.programId = programId;
        this.schedulId = schedulId;
    }
}
