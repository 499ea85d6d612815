/*
 * Header data for a user's home page: id, nickname, avatar, an identity icon url, the ipPosition
 * text, three counts (goodClickCount, commentCount, acceptCount) and a list of TagBean tags. There
 * are no setters, so all values stay as they were filled.
 */
package cn.vallevan.fscj.data_model.information.topic.result;

import cn.vallevan.fscj.data_model.information.posts.result.TagBean;
import java.util.List;

/**
 * 用户主页信息
 */
public class TopicUserInfoResult {

    private String userId;
    private String nickName;
    private String avatar;
    private String icon;//身份图标
    private String ipPosition;
    private int goodClickCount;
    private int commentCount;
    private int acceptCount;
    /**
     * This is null if nothing filled it, so callers iterating it need to check first.
     */
    private List<TagBean> tag;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIcon() {
        return icon;
    }

    public String getIpPosition() {
        return ipPosition;
    }

    public int getGoodClickCount() {
        return goodClickCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getAcceptCount() {
        return acceptCount;
    }

    /**
     * Returns the list as stored, not a copy, so edits by a caller reach this object.
     */
    public List<TagBean> getTag() {
        return tag;
    }
}
