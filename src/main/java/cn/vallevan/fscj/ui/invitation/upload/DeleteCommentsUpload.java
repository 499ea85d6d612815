/*
 * Request body for deleting a comment: a request code plus a nested Data naming the post, the
 * comment id and a port type. It has the same shape as the comment upload, with the data object
 * created up front for callers to fill.
 */
package cn.vallevan.fscj.ui.invitation.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class DeleteCommentsUpload extends BaseInfo {

    public String code;
    /**
     * Built eagerly so a caller can set forumId, portType and id straight after constructing the
     * upload.
     */
    public Data data = new Data();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public class Data {
        /**
         * forumId : 帖子id
         * portType : 1
         * id : 评论id
         */

        public String forumId;
        /**
         * Left at 0 unless set, since primitive int fields default to zero, so an unset value is
         * still sent as a number rather than omitted.
         */
        public int portType;
        public String id;

        public String getForumId() {
            return forumId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public int getPortType() {
            return portType;
        }

        public void setPortType(int portType) {
            this.portType = portType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
