/*
 * Holds a topic popup entry: a topic name plus a flag that marks whether the entry is the "more"
 * item.
 */
package cn.vallevan.fscj.data_model.information.topic;

public class TopicMorePopBean {
    
    private boolean isMore; //是否更多
    private String topicName;//话题名字

    public boolean isMore() {
        return isMore;
    }
    
    public void setMore(boolean more) {
        isMore = more;
    }
    
    public String getTopicName() {
        return topicName;
    }
    
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
