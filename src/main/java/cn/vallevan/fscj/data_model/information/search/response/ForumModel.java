/*
 * A forum post found by search: its id, text, creation time, an attachment type code with an array
 * of attachment urls, and the poster's nickname and avatar. All seven fields are read-only.
 */
package cn.vallevan.fscj.data_model.information.search.response;

/**
 * 搜索结果: 帖子
 */
public class ForumModel {

    private String forumId;
    private String content;
    private String createTime;
    private int resourceType;
    private String[] resourceArray;
    private String postUserNickname;
    private String postUserAvatar;

    public String getForumId() {
        return forumId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getResourceType() {
        return resourceType;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * object.
     */
    public String[] getResourceArray() {
        return resourceArray;
    }

    public String getPostUserNickname() {
        return postUserNickname;
    }

    public String getPostUserAvatar() {
        return postUserAvatar;
    }
}
