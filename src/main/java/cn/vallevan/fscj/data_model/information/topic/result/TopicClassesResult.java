package cn.vallevan.fscj.data_model.information.topic.result;

/**
 * 话题分类
 */
public class TopicClassesResult {

    private String topicCategoryId;
    private String categoryName;
    private String avatar;
    private int categoryType;

    public String getTopicCategoryId() {
        return topicCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCategoryType() {
        return categoryType;
    }
}
