/*
 * Builds the parameters for deleting a comment or a reply, scoped by post, vote, video or program
 * id. The delete type is never set directly but follows from setReplyId.
 */
package cn.vallevan.fscj.data_model.information.comment;

import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;

import com.blankj.utilcode.util.StringUtils;

public class DeleteCommentRequest extends BaseUserIdRequest {
    private String forumId;//帖子id
    private String commentId;//一级评论id
    private String replyId;//二级评论id
    private int type;//删除类型: 0:删除一级评论 1：根据评论id删除二级评论
    private String voteId;
    private String videoId;
    private String programId;//节目id

    public DeleteCommentRequest() {
        super(null);
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
        // A null or empty replyId gives type 0 and any other value gives 1; if setReplyId is never
        // called, type stays 0.
        type = StringUtils.isEmpty(replyId) ? 0 : 1;
    }
}
