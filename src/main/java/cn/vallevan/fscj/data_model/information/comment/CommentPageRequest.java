/*
 * Carries the settings for loading and showing one comment list. They cover which content the list
 * belongs to (pageType plus the matching post, article, vote, video or program id) and flags for
 * auto-loading, liking, accepting, replying and the reply hint. The forum and article setters
 * return this so they can be chained, while the other setters return nothing. Every flag except
 * isCanClickGood keeps its field default until its setter is called.
 */
package cn.vallevan.fscj.data_model.information.comment;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdListRequest;

import java.io.Serializable;

public class CommentPageRequest extends BaseUserIdListRequest implements Serializable{
    //"资讯类型 1 新闻文章 2视频 3帖子 4投票5节目评论"
    private int pageType;//资讯类型
    private String forumId;//帖子id
    private String postUserId;
    private String articleId;//文章id
    private String voteId;
    private String videoId;
    private String programId;
    //为true时自动请求接口加载评论列表
    private boolean isAutoInitData = true;
    private boolean isCanClickGood = true;//是否可以进行点赞操作
    /**
     * This is off by default, unlike the other display flags, so accept icons appear only when a
     * caller turns it on.
     */
    private boolean isShowAcceptIcon = false;//是否显示采纳
    private boolean isShowClickGood = true;//是否显示点赞
    private boolean isReplyFlag = true;//是否允许回复
    private boolean isTipReply = true;//是否显示可回复帖子文字提示

    /**
     * This is the only public constructor. It hands a null RequestUrlConfig to the parent through
     * the private constructor, then sets the page type and the like permission. For example, new
     * CommentPageRequest(3, false) keeps auto-loading, the like button and replies on but
     * disallows liking.
     */
    public CommentPageRequest(int pageType, boolean isCanClickGood) {
        this(null);
        this.pageType = pageType;
        this.isCanClickGood = isCanClickGood;
    }

    private CommentPageRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }


    public int getPageType() {
        return pageType;
    }

    public String getForumId() {
        return forumId;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public void setPostUserId(String postUserId) {
        this.postUserId = postUserId;
    }

    /**
     * Returns this so it can be chained with setArticleId in one expression.
     */
    public CommentPageRequest setForumId(String forumId) {
        this.forumId = forumId;
        return this;
    }

    public CommentPageRequest setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getArticleId() {
        return articleId;
    }

    public boolean isCanClickGood() {
        return isCanClickGood;
    }

    public boolean isShowAcceptIcon() {
        return isShowAcceptIcon;
    }

    public void setShowAcceptIcon(boolean showAcceptIcon) {
        isShowAcceptIcon = showAcceptIcon;
    }

    public boolean isReplyFlag() {
        return isReplyFlag;
    }

    public void setReplyFlag(boolean replyFlag) {
        isReplyFlag = replyFlag;
    }

    public boolean isTipReply() {
        return isTipReply;
    }

    public void setTipReply(boolean tipReply) {
        isTipReply = tipReply;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public boolean isShowClickGood() {
        return isShowClickGood;
    }

    public void setShowClickGood(boolean showClickGood) {
        isShowClickGood = showClickGood;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public boolean isAutoInitData() {
        return isAutoInitData;
    }

    public void setAutoInitData(boolean autoInitData) {
        isAutoInitData = autoInitData;
    }
}
