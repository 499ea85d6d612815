/*
 * Filters for a paged topic query: a topic type code given as a string, a post-allowed flag, a
 * program id and a topic name. Each field is set on its own through its setter. Any field left
 * unset stays null, or false for the flag.
 */
package cn.vallevan.fscj.data_model.information.topic.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;

/**
 * 查询话题
 */
public class QueryTopicRequest extends BaseListRequest {

    private String topicType;//10-社区话题 20-节目话题 null-全部
    /**
     * Defaults to false until setPostFlag(true) is called.
     */
    private boolean postFlag;//只查可发帖的话题
    private String programId;
    private String topicName;

    public QueryTopicRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setPostFlag(boolean postFlag) {
        this.postFlag = postFlag;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
