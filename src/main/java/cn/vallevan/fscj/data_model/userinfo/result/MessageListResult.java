/*
 * One entry in a message list, covering both system messages and interaction reminders. It holds
 * an id, type codes, title, content, time, read state, sender name, avatar, head frame, icon,
 * resource url, and link and forum data. It extends BaseMultiItemBean, and setPageType picks the
 * layout from a PageType. Apart from that and the read flag, all fields are read-only.
 */
package cn.vallevan.fscj.data_model.userinfo.result;

import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.base.entity.BaseMultiItemBean;

/**
 * 消息(系统消息或互动提醒)
 */
public class MessageListResult extends BaseMultiItemBean {

    private String messagesboxId;
    private int type;//消息类型
    private String title;
    private String content;
    private String createTime;
    private boolean status;//true 已读
    private String sendUsername;
    private String userAvatar;
    private String headFrameUrl;
    private String icon;
    private String resourceUrl;
    private int remindType;
    private int linkType;
    private String linkId;
    private int forumType;

    /**
     * 列表按页面类型选择布局
     */
    public void setPageType(PageType pageType) {
        // PageType.type is copied into the inherited itemType. The row layout therefore follows
        // the page it is shown on, not the message's own type field.
        this.itemType = pageType.type;
    }

    public String getMessagesboxId() {
        return messagesboxId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * This is the only field setter, so the read state can be changed locally without refetching
     * the message.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getSendUsername() {
        return sendUsername;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getRemindType() {
        return remindType;
    }

    /**
     * linkType and linkId are read together: the type code says what linkId refers to.
     */
    public int getLinkType() {
        return linkType;
    }

    public String getLinkId() {
        return linkId;
    }

    public int getForumType() {
        return forumType;
    }
}
