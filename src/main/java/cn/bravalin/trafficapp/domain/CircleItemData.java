/*
 * Serializable holder for one circle post, carrying its text, images, pin flag, three counters,
 * the viewer's like marker, the author and the circle it belongs to. Every scalar value is a
 * string, so counts must be parsed before arithmetic and codes compared with equals. The nested
 * CircleListData is itself Serializable and is held by reference, as is the author.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 车友圈里的一条帖子。photo 为以 "|" 分隔的图片地址；tlId 为本人点赞记录的 id，未赞时为 null。
 */
public class CircleItemData implements Serializable {
    private String id;
    private String content;
    /**
     * To get the separate addresses, split with split("\\|"), since String.split takes a regex and
     * a bare "|" would split between every character; "a.jpg|b.jpg" then yields two entries.
     */
    private String photo;
    private String createDate;
    /**
     * Flag kept as text; compare with equals against its code string, never with ==.
     */
    private String isTop;
    /**
     * Counters arrive as text; Integer.parseInt("7") + 1 gives 8, to be stored back with
     * String.valueOf, and parseInt throws NumberFormatException on null or non-numeric input.
     */
    private String countLike;
    private String countReply;
    private String countForward;
    private String tlId;
    private UserInfoData person;
    private CircleListData circle;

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

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getCountLike() {
        return countLike;
    }

    public void setCountLike(String countLike) {
        this.countLike = countLike;
    }

    public String getCountReply() {
        return countReply;
    }

    public void setCountReply(String countReply) {
        this.countReply = countReply;
    }

    public String getCountForward() {
        return countForward;
    }

    public void setCountForward(String countForward) {
        this.countForward = countForward;
    }

    public String getTlId() {
        return tlId;
    }

    public void setTlId(String tlId) {
        this.tlId = tlId;
    }

    public UserInfoData getPerson() {
        return person;
    }

    public void setPerson(UserInfoData person) {
        this.person = person;
    }

    public CircleListData getCircle() {
        return circle;
    }

    public void setCircle(CircleListData circle) {
        this.circle = circle;
    }
}
