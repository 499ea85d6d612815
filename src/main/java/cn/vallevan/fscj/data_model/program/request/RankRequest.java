/*
 * Schedule request that adds a public int type; config, programId and schedulId go up to
 * SchedulIdRequest.
 */
package cn.vallevan.fscj.data_model.program.request;

import cn.bravalin.module_base.network.RequestUrlConfig;

public class RankRequest extends SchedulIdRequest {

    public int type;

    public RankRequest(RequestUrlConfig config,int type,String programId,String schedulId) {
        super(config,programId,schedulId);
        this.type = type;
    }
}
