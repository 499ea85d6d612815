/*
 * Holds a post's detail as read from the server. Most fields are private and read-only through
 * getters, while isAnonymity, createName and createDate are public fields that views read
 * directly.
 */
package cn.vallevan.fscj.ui.release.bean;

/** 帖子详情：发帖人、内容、图片或视频、赞评转数；isAnonymity 20 是匿名，forumType 20 是问答 */
public class InvitationInfo {
    private String id;
    private String subjectId;
    private String userInfoId;
    private String userPhoto;
    private String userTagUrl;
    private String content;
    private String imgUrl;
    private String videoUrl;
    private String rewardId;
    private int forumType;
    /**
     * The like, comment and share counts are plain ints, so each reads 0 when never assigned.
     */
    private int goodClickCount;
    private int commentCount;
    private int shareCount;
    /**
     * Public so callers compare it without a getter; the class comment gives the value that means
     * anonymous.
     */
    public int isAnonymity;
    public String createName;
    public String createDate;

    public String getId() {
        return id;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserTagUrl() {
        return userTagUrl;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getRewardId() {
        return rewardId;
    }

    public int getForumType() {
        return forumType;
    }

    public int getGoodClickCount() {
        return goodClickCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }
}
