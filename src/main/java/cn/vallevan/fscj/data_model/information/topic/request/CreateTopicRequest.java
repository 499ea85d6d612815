/*
 * Collects the fields for creating a topic. The sponsor id is filled from the base request's user
 * id in the constructor and has only a private setter, so callers cannot change it. The name,
 * avatar, category, lnglat and remark are set through public write-only setters and stay null
 * until set.
 */
package cn.vallevan.fscj.data_model.information.topic.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

/**
 * 创建话题请求参数
 */

public class CreateTopicRequest extends BaseRequest {

    public CreateTopicRequest(RequestUrlConfig urlConfig) {
        super(urlConfig);
        // Runs once, after super(urlConfig), so the sponsor id keeps whatever getUserId returned
        // at construction time.
        setSponsorId(getUserId());
    }
    private String lnglat;
    private String remark;
    private String sponsorId;
    private String topicAvatar;
    private String topicCategoryId;
    private String topicName;

    private void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }

    public void setTopicAvatar(String topicAvatar) {
        this.topicAvatar = topicAvatar;
    }

    public void setTopicCategoryId(String topicCategoryId) {
        this.topicCategoryId = topicCategoryId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setLnglat(String lnglat) {
        this.lnglat = lnglat;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
