/*
 * Paged comment query: code, limit and page on the outer object, and a nested data object with
 * forumId and the int fields isDelete, portType and selectHot.
 */
package cn.vallevan.fscj.ui.invitation.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 帖子、节目或文章的评论列表（selectHot 按热度） */
public class CommentListUpload extends BaseInfo {
    public String code;
    /**
     * Unset ints stay 0, so a request that never calls setPage carries page 0.
     */
    public int limit;
    public int page;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Non-static inner class; the data field creates it eagerly.
     */
    public class Data {
        public String forumId;
        public int isDelete;
        public int portType;
        public int selectHot;

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setPortType(int portType) {
            this.portType = portType;
        }

        public void setSelectHot(int selectHot) {
            this.selectHot = selectHot;
        }
    }
}
