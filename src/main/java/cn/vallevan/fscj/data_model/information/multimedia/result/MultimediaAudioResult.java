package cn.vallevan.fscj.data_model.information.multimedia.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 音频专辑 / 专辑音频
 */
public class MultimediaAudioResult implements Serializable, MultiItemEntity {

    private String audioSetId;    //专辑id
    private String audioSetName;
    private String audioSetImg;
    private String name;    //专辑名
    private String imgUrl;    //专辑图
    private int audioCount;    //专辑音频数
    private String audioId;    //音频id
    private String title;    //音频标题
    private String coverUrl;    //音频封面
    private String audioUrl;
    private String duration;    //时长 mm:ss
    private String author;
    private String authorPicture;
    private String intro;
    private String synopsis;
    private String createDate;
    private int itemType;    //MultimediaAudioAdapter 的列表样式

    public String getAudioSetId() {
        return audioSetId;
    }

    public String getAudioSetName() {
        return audioSetName;
    }

    public String getAudioSetImg() {
        return audioSetImg;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public String getAudioId() {
        return audioId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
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

    public String getIntro() {
        return intro;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getCreateDate() {
        return createDate;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
