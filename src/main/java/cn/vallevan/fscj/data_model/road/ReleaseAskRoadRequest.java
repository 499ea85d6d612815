/*
 * Parameters for publishing a route question: the text, a reward in points and a reply time limit,
 * built from a RequestUrlConfig. Both ints default to 0 until their setters are called, and
 * neither setter checks its range.
 */
package cn.vallevan.fscj.data_model.road;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

/**
 * 发布问路
 */
public class ReleaseAskRoadRequest extends BaseRequest {

    private String content;
    private int integral;//悬赏积分
    private int replyTime;//回答时限

    public ReleaseAskRoadRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setReplyTime(int replyTime) {
        this.replyTime = replyTime;
    }
}
