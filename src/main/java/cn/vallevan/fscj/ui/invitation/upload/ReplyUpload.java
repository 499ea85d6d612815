/*
 * Request body for replying to a comment: a request code plus a nested Data carrying the reply
 * text, the replier's id, the target comment id, a comment count, the post source, an optional
 * image address and the id of the user being replied to. Callers set the code and fill the eagerly
 * created data object before sending.
 */
package cn.vallevan.fscj.ui.invitation.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/**
 * 回复评论
 */
public class ReplyUpload  extends BaseInfo {

    public String code;
    /**
     * Initialized with the upload, so the inner Data, which needs an enclosing instance, is always
     * present for callers to fill.
     */
    public Data data=new Data();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public class Data {
        /**
         * content : 回复内容
         * userInfoId : 回复者id
         * forumId : 评论id
         * commentCount : 1
         * portType : 帖子来源
         * imgUrl : 回复图片地址
         * replyId : 被回复者的id（评论者id）
         */

        public String content;
        public String userInfoId;
        /**
         * Despite its name, the field comment above documents this as the comment id for replies,
         * not a post id.
         */
        public String forumId;
        /**
         * Primitive, so it reads 0 unless set; the documented example value is 1.
         */
        public int commentCount;
        public int portType;
        /**
         * Stays null when the reply has no picture, since it is an uninitialized reference field.
         */
        public String imgUrl;
        public String replyId;


        public int getPortType() {
            return portType;
        }

        public void setPortType(int portType) {
            this.portType = portType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }


        public String getUserInfoId() {
            return userInfoId;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }

        public String getForumId() {
            return forumId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }


    }
}
