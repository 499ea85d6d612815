/*
 * A topic found by search: id, name, avatar url, remark text and a flag saying whether it can be
 * followed. All fields are read-only, and the flag is false unless a value was filled in.
 */
package cn.vallevan.fscj.data_model.information.search.response;

/**
 * 搜索结果: 话题
 */
public class TopicModel {

    private String topicId;
    private String topicName;
    private String topicAvatar;
    private String remark;
    private boolean focusFlag;//话题是否可关注

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicAvatar() {
        return topicAvatar;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isFocusFlag() {
        return focusFlag;
    }
}
