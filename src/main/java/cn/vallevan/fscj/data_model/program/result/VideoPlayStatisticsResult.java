/*
 * Holds playback statistics for a record: its ID and its comment, thumb, share, collection and
 * view counts. Every count getter except getViewCount clamps negatives to 0. Three methods change
 * the collection and thumb counts in place by one.
 */
package cn.vallevan.fscj.data_model.program.result;

import java.io.Serializable;

/**
 * 播放页资源及数据统计实体类
 */

public class VideoPlayStatisticsResult implements Serializable {

    private String recordId;            // 节目录播ID
    private int commentCount;        // 评论量
    private int thumbCount;          // 点赞量
    private int shareCount;          // 转发量
    private int collectionCount;     // 收藏量
    private int viewCount;

    public int getCollectionCount() {
        return collectionCount >= 0 ? collectionCount : 0;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    /**
     * Adds one to the stored collection count in place.
     */
    public void setCollectionSuccess() {
        this.collectionCount++;
    }

    /**
     * Decrements the raw field, so from 0 it goes to -1. The getter still reports 0, but a later
     * setCollectionSuccess only brings the field back to 0.
     */
    public void setCancelCollectionSuccess() {
        this.collectionCount--;
    }

    public int getCommentCount() {
        return commentCount >= 0 ? commentCount : 0;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getShareCount() {
        return shareCount >= 0 ? shareCount : 0;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getThumbCount() {
        return thumbCount >= 0 ? thumbCount : 0;
    }

    /**
     * Adds one to thumbCount; no method in this class decrements it.
     */
    public void setClickGoodSuccess() {
        this.thumbCount++;
    }

    public void setThumbCount(int thumbCount) {
        this.thumbCount = thumbCount;
    }

    /**
     * Returned raw with no clamp, unlike the other counts.
     */
    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

}
