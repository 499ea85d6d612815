/*
 * One row in a live room's comment area, holding the sender's name, the text and a list of tag
 * image urls. It extends BaseMultiItemBean and takes itemType in its only constructor. Name, text
 * and tag list are filled afterwards through setters.
 */
package cn.vallevan.fscj.data_model.live;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;

import java.util.List;

/**
 * 直播间的一条评论或公告, itemType 决定布局
 */
public class LiveCommentBean extends BaseMultiItemBean {

    private String userName;
    private String content;
    private List<String> userTagUrl;

    /**
     * This is the only place itemType is assigned in this class, so each bean's layout is fixed
     * when it is created.
     */
    public LiveCommentBean(int itemType) {
        this.itemType = itemType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getUserTagUrl() {
        return userTagUrl;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setUserTagUrl(List<String> userTagUrl) {
        this.userTagUrl = userTagUrl;
    }
}
