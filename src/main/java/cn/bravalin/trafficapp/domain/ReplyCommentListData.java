/*
 * Holds one listener comment: its text, picture list, creation time, counters and author. It is
 * Serializable so it can be passed as an Intent extra, and the nested person field also has to be
 * Serializable for that to work; UserInfoData is.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 直播间里的一条听众留言。photo 为以 "|" 分隔的图片地址。
 */
public class ReplyCommentListData implements Serializable {
    private String id;
    private String content;
    /**
     * The picture addresses stay joined in one string, so each reader splits it on "|" itself.
     */
    private String photo;
    private String createDate;
    /**
     * The counters are strings exactly as received, so any arithmetic on them needs a parse first.
     */
    private String countReply;
    private String countLike;
    private String countForward;
    /**
     * A null author is stored as given; nothing here fills in a default.
     */
    private UserInfoData person;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCountReply() {
        return countReply;
    }

    public void setCountReply(String countReply) {
        this.countReply = countReply;
    }

    public String getCountLike() {
        return countLike;
    }

    public void setCountLike(String countLike) {
        this.countLike = countLike;
    }

    public String getCountForward() {
        return countForward;
    }

    public void setCountForward(String countForward) {
        this.countForward = countForward;
    }

    public UserInfoData getPerson() {
        return person;
    }

    public void setPerson(UserInfoData person) {
        this.person = person;
    }
}
