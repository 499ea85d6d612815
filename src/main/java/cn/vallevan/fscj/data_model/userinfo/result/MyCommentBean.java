/*
 * Holds one entry of the user's comment list: the comment itself (author, name, text, reply
 * content, resource and time) plus the forum post it is attached to (id, author name, text and
 * resource). Every field has a getter and no setter or constructor, so values can only be filled
 * by reflection; any field left unfilled reads null.
 */
package cn.vallevan.fscj.data_model.userinfo.result;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;

/**
 * 我的评论
 */
public class MyCommentBean extends BaseMultiItemBean {

    private String userId;//评论人
    private String commentName;
    private String commentContent;
    private String content;//回复内容
    private String resourceUrl;
    private String createTime;
    private String forumId;
    private String forumUserName;
    private String forumContent;
    private String forumResourceUrl;
    /**
     * Primitive, so a missing value reads as 0; callers can't tell an absent type from an explicit
     * 0.
     */
    private int commentType;

    public String getUserId() {
        return userId;
    }

    public String getCommentName() {
        return commentName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getContent() {
        return content;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getForumId() {
        return forumId;
    }

    public String getForumUserName() {
        return forumUserName;
    }

    public String getForumContent() {
        return forumContent;
    }

    public String getForumResourceUrl() {
        return forumResourceUrl;
    }

    public int getCommentType() {
        return commentType;
    }
}
