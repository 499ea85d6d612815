/*
 * Builds the parameters for posting a comment or reply with an optional image, scoped by post,
 * vote, video or program id. The reply type cannot be set from outside and only follows
 * refCommentId.
 */
package cn.vallevan.fscj.data_model.information.comment;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;

import com.blankj.utilcode.util.StringUtils;

public class SendCommentRequest extends BaseUserIdRequest{

    public SendCommentRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    private String content;//评论/回复内容
    private String resourceUrl;//评论图片
    private String refCommentId;//关联一级评论id
    private String forumId;//帖子id
    private String voteId;
    private String videoId;
    private String programId;
    private String type;//二级评论类型 0不引用一级评论为回复 1引用一级评论回复

    public void setContent(String content) {
        this.content = content;
    }
    public void setForumId(String forumId) {
        this.forumId = forumId;
    }
    public void setRefCommentId(String refCommentId) {
        this.refCommentId = refCommentId;
        // A null or empty refCommentId sets type to "0" and any other value sets "1"; if this is
        // never called, type stays null.
        setType(StringUtils.isEmpty(refCommentId) ? "0" : "1");
    }
    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
    /**
     * Kept private so type cannot be set apart from refCommentId.
     */
    private void setType(String type) {
        this.type = type;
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
}
