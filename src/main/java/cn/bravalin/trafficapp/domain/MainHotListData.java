/*
 * Serializable holder for one hot-list article, matching HomeInfoData except that it has a
 * creation time in place of an external link.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 首页热点区的一篇文章。计数是整数的文字。
 */
public class MainHotListData implements Serializable {
    private String id;
    private String title;
    private String photo;
    /**
     * Creation time as received text; no parsing or time-zone handling happens here.
     */
    private String createDate;
    /**
     * Counts are text; Integer.parseInt("0") gives 0, while null or "" throws
     * NumberFormatException, so guard before parsing.
     */
    private String countLike;
    private String countComment;
    private String countForward;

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
}
