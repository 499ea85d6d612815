/*
 * Describes one video with its id, name, author, cover and video urls, duration text and comment
 * count. The class is Serializable and no field is transient, so Java serialization writes all
 * seven fields. Only the comment count has a setter.
 */
package cn.vallevan.fscj.data_model.information.multimedia.result;

import java.io.Serializable;

/**
 * 视频
 */
public class MultimediaVideoResult implements Serializable {

    private String videoId;
    private String name;
    private String author;
    private String coverUrl;
    private String videoUrl;
    private String duration;
    private int commentCount;

    public String getVideoId() {
        return videoId;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * This is the only mutator; every other field keeps the value it was filled with.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
