/*
 * Serializable holder for one road-condition post: text, images, time, pin flag, two counters, the
 * viewer's like marker and the author. It resembles CircleItemData but has no reply count and no
 * circle reference, so code shared between the two must not rely on those.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 一条路况报料/曝光。photo 为以 "|" 分隔的图片地址；rclId 为本人点赞记录的 id，未赞时为空。
 */
public class FoLukuangData implements Serializable {
    private String id;
    private String content;
    /**
     * Several addresses share one string; split with split("\\|") because the bar is a regex
     * metacharacter, so "a.jpg|b.jpg" yields two entries.
     */
    private String photo;
    private String createDate;
    private String isTop;
    /**
     * Text counter; to change it, parse, adjust and store back as text, e.g. "7" becomes "8".
     */
    private String countLike;
    private String countForward;
    private String rclId;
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

    public String getCountForward() {
        return countForward;
    }

    public void setCountForward(String countForward) {
        this.countForward = countForward;
    }

    public String getRclId() {
        return rclId;
    }

    public void setRclId(String rclId) {
        this.rclId = rclId;
    }

    public UserInfoData getPerson() {
        return person;
    }

    public void setPerson(UserInfoData person) {
        this.person = person;
    }
}
