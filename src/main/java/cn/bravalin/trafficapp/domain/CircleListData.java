/*
 * Serializable holder for one circle topic: title, intro, cover image, three counters as text and
 * the viewer's follow marker. It is also nested inside CircleItemData and CircleListData_Mine, so
 * a change to its fields changes what those carry.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 一个车友圈话题。cpId 为本人关注记录的 id，未关注时为空。
 */
public class CircleListData implements Serializable {
    private String id;
    private String title;
    private String intro;
    private String photo;
    /**
     * Counts are strings; "12" must go through Integer.parseInt to become 12 before it can be
     * incremented, and the result turned back into text with String.valueOf.
     */
    private String countLike;
    private String countComment;
    private String countForward;
    private String cpId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCountLike() {
        return countLike;
    }

    public void setCountLike(String countLike) {
        this.countLike = countLike;
    }

    public String getCountComment() {
        return countComment;
    }

    public void setCountComment(String countComment) {
        this.countComment = countComment;
    }

    public String getCountForward() {
        return countForward;
    }

    public void setCountForward(String countForward) {
        this.countForward = countForward;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }
}
