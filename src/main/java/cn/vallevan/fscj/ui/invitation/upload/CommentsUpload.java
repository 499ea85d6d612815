/*
 * Request body for posting a comment on a post: a request code string plus a nested Data holding
 * the comment text, user id, post id and comment count. Callers fill the fields of the eagerly
 * created data object and set the code before the upload is sent.
 */
package cn.vallevan.fscj.ui.invitation.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class CommentsUpload extends BaseInfo {

    public String code;
    /**
     * Created together with the upload, so callers can write upload.data fields directly without a
     * null check.
     */
    public Data data = new Data();


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Non-static inner class, so it can only be created through an enclosing upload instance, as
     * the field initializer above does.
     */
    public class Data {
        /**
         * content : 评论内容
         * userInfoId : 用户id
         * forumId : 帖子id
         * commentCount : 评论次数
         */

        public String content;
        public String userInfoId;
        public String forumId;
        /**
         * Stays 0 when the setter is never called, because primitive fields default to zero.
         */
        public int commentCount;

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
