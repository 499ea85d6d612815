/*
 * Read-only topic entry of five private strings, with getters only.
 */
package cn.vallevan.fscj.ui.home.bean;

/** 用户关注的一个话题：关注人数和帖子数按文本读（空就显示 0） */
public class TopicInfo {
    private String id;
    private String title;
    private String background;
    /**
     * A String, so a caller that needs a number must parse it and handle null or non-numeric text.
     */
    private String follow;
    private String forumCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBackground() {
        return background;
    }

    public String getFollow() {
        return follow;
    }

    public String getForumCount() {
        return forumCount;
    }
}
