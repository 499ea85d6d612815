/*
 * Serializable holder for one comment: its id, text and creation time as strings, plus the author
 * as a nested UserInfoData.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 车友圈帖子下的一条评论。
 */
public class CircleItemCommentData implements Serializable {
    private String id;
    private String content;
    /**
     * Creation time is stored as received text; nothing here parses or checks its format.
     */
    private String createDate;
    /**
     * Held by reference; getPerson returns the same instance, so changes made through it show up
     * in this comment too.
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public UserInfoData getPerson() {
        return person;
    }

    public void setPerson(UserInfoData person) {
        this.person = person;
    }
}
