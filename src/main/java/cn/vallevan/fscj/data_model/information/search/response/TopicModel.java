package cn.vallevan.fscj.data_model.information.search.response;

/**
 * 搜索结果：话题
 */
public class TopicModel {

    private String topicId;
    private String topicName;
    private String topicAvatar;
    private int follow;    //关注数
    private boolean focusFlag;    //是否可关注

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicAvatar() {
        return topicAvatar;
    }

    public int getFollow() {
        return follow;
    }

    public boolean isFocusFlag() {
        return focusFlag;
    }
}
