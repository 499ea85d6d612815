package cn.vallevan.fscj.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A news article of a category list. coverUrl holds one or more picture URLs separated by commas;
 * writer "30" marks an outside link (url). The item type (10 one picture, 20 several, 30 video) is
 * set by the list after loading.
 */
public class InformationInfo implements MultiItemEntity {
    public String id;
    public String title;
    public String introduce;
    public String coverUrl;
    public String url;
    public String writer;
    public String createDate;
    public int type;
    public int showClick;
    private int itemType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getWriter() {
        return writer;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getType() {
        return type;
    }

    public int getShowClick() {
        return showClick;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
