/*
 * A topic the user took part in, with the topic's id, name, avatar, remark and the nickname of the
 * user who started it, shown in a multi-type list. It also carries a search keyword that is only
 * kept locally. Of the two constructors, one leaves itemType as inherited and the other sets it
 * for a chosen layout.
 */
package cn.vallevan.fscj.data_model.userinfo;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;

/**
 * 用户参与互动的话题
 */
public class UserInteractionResult extends BaseMultiItemBean {

    private String topicId;
    private String topicName;
    private String topicAvatar;
    private String remark;
    private String nickName;//发起人昵称
    /**
     * 搜索关键字, 只在本地用于高亮
     */
    private transient String keyword;

    /**
     * Leaves itemType at its inherited default.
     */
    public UserInteractionResult() {
    }

    /**
     * Sets itemType directly, e.g. for header or placeholder rows built without topic data.
     */
    public UserInteractionResult(int itemType) {
        this.itemType = itemType;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicAvatar() {
        return topicAvatar;
    }

    public String getRemark() {
        return remark;
    }

    public String getNickName() {
        return nickName;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
