/*
 * Holds the parameters for following a topic. It extends the user-id base request, built from a
 * URL config, and adds only a topic id, which stays null until set.
 */
package cn.vallevan.fscj.data_model.information.topic.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;

/**
 * 关注话题
 */
public class AttentionTopicRequest extends BaseUserIdRequest {

    public AttentionTopicRequest(RequestUrlConfig urlConfig) {
        super(urlConfig);
    }

    private String topicId; // 话题ID

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

}
