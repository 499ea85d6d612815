/*
 * Holds the parameters for loading one topic's details; it adds only a topic id, which is null
 * until set.
 */
package cn.vallevan.fscj.data_model.information.topic.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

/**
 * 话题详情请求参数
 */

public class TopicDetailRequest extends BaseRequest {

    public TopicDetailRequest(RequestUrlConfig urlConfig) {
        super(urlConfig);
    }

    private String topicId;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
