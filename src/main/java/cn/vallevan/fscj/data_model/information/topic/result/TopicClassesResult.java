/*
 * A topic category with an id, name, avatar url and an int type code, Serializable as a whole.
 * Only the name has a setter, so it is the one field a caller can replace once the object exists.
 */
package cn.vallevan.fscj.data_model.information.topic.result;

import java.io.Serializable;

/**
 * 话题分类
 */
public class TopicClassesResult implements Serializable {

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
