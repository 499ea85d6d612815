/*
 * Serializable holder for one shake activity: name, intro, background image, like and
 * participation counts as text, and the viewer's like marker.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 一个摇一摇活动。likeId 为本人点赞记录的 id，未赞时为 null。
 */
public class GouyisiShakeListData implements Serializable {
    private String id;
    private String name;
    private String intro;
    private String bgImg;
    private String countLike;
    /**
     * Participation count as text; parse with Integer.parseInt before comparing, which throws
     * NumberFormatException on null or non-numeric input.
     */
    private String countPrtp;
    private String likeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getCountLike() {
        return countLike;
    }

    public void setCountLike(String countLike) {
        this.countLike = countLike;
    }

    public String getCountPrtp() {
        return countPrtp;
    }

    public void setCountPrtp(String countPrtp) {
        this.countPrtp = countPrtp;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }
}
