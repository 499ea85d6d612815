/*
 * The constructor always passes POST_POSTS_COMMENT_LIKE to BaseRequest, and nothing in this class
 * changes it. The setters only store the comment id and the forum, vote or program id, and any id
 * never set stays null.
 */
package cn.vallevan.fscj.data_model.information.comment;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

/**
 * 评论点赞, 默认为帖子评论点赞, 投票和节目重温的评论另设地址
 */
public class ClickGoodCommentRequest extends BaseRequest {

    private String toldId;//评论id
    private String forumId;
    private String voteId;
    private String programId;

    public ClickGoodCommentRequest() {
        super(RequestUrlConfig.POST_POSTS_COMMENT_LIKE);
    }

    public void setToldId(String toldId) {
        this.toldId = toldId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
