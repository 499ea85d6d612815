/*
 * Request for accepting an answer: the constructor hands POST_ACCEPT_ANSWER to BaseRequest, and
 * setters fill in the comment, post and answerer ids.
 */
package cn.vallevan.fscj.data_model.information.comment;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

/**
 * 问路: 提问者采纳一条回答
 */
public class AcceptAnswerRequest extends BaseRequest {

    /**
     * Any id that is never set stays null.
     */
    private String commentId;
    private String forumId;
    private String userId;//回答者

    public AcceptAnswerRequest() {
        super(RequestUrlConfig.POST_ACCEPT_ANSWER);
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
