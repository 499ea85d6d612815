/*
 * Carries one comment as read from the server, plus three booleans that the list screen sets
 * locally. The server fields are read through getters, while accept is a public field read
 * directly.
 */
package cn.vallevan.fscj.ui.release.bean;

/** 一条评论；accept 20 是被采纳的回答，其余三个开关只在本地用 */
public class CommentListInfo {
    private String id;
    private String createName;
    private String userPhoto;
    private String content;
    private String createDate;
    private int goodClickCount;
    public int accept;
    /**
     * Whether the full text is expanded; it is false by default, so a new item starts collapsed
     * until setShowAllContent(true) is called.
     */
    private boolean showAllContent;
    private boolean showAccept;
    private boolean acceptAble;

    public String getId() {
        return id;
    }

    public String getCreateName() {
        return createName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getGoodClickCount() {
        return goodClickCount;
    }

    public boolean isShowAllContent() {
        return showAllContent;
    }

    public void setShowAllContent(boolean showAllContent) {
        this.showAllContent = showAllContent;
    }

    public void setShowAccept(boolean showAccept) {
        this.showAccept = showAccept;
    }

    public void setAcceptAble(boolean acceptAble) {
        this.acceptAble = acceptAble;
    }

    /**
     * Reply holds only the text and author name of a reply to a comment, both read-only through
     * getters.
     */
    public static class Reply {
        private String content;
        private String createName;

        public String getContent() {
            return content;
        }

        public String getCreateName() {
            return createName;
        }
    }
}
