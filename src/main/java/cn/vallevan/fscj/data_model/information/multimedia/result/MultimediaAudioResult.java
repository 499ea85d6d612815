/*
 * Read-only result with getters for an entry's ids, names, addresses, author and text fields. It
 * also inherits the item type used by multi-layout lists. There are no setters here, so the values
 * come from outside this class.
 */
package cn.vallevan.fscj.data_model.information.multimedia.result;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;
import java.io.Serializable;

/**
 * 音频或专辑
 */
public class MultimediaAudioResult extends BaseMultiItemBean implements Serializable {

    private String audioId;
    private String audioSetId;
    private String audioSetName;
    private String audioSetImg;
    private String title;
    private String name;
    private String audioUrl;
    private String coverUrl;
    private String imgUrl;
    /**
     * Duration is returned as text; nothing here parses it or converts a unit.
     */
    private String duration;
    private String author;
    private String authorPicture;
    private String createDate;
    private String intro;
    private String synopsis;
    /**
     * 0 when not filled; String fields that are not filled are null.
     */
    private int audioCount;

    public String getAudioId() {
        return audioId;
    }

    public String getAudioSetId() {
        return audioSetId;
    }

    public String getAudioSetName() {
        return audioSetName;
    }

    public String getAudioSetImg() {
        return audioSetImg;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorPicture() {
        return authorPicture;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getIntro() {
        return intro;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public int getAudioCount() {
        return audioCount;
    }
}
