/*
 * Paged comment query: code, limit and page on the outer object, and a nested data object with
 * forumId plus three int flags, isDelete, portType and selectAccept.
 */
package cn.vallevan.fscj.ui.invitation.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 问答帖的评论列表（selectAccept 把采纳的排前） */
public class CommentListAskUpload extends BaseInfo {
    public String code;
    /**
     * An unset limit or page stays at the int default of 0.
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
     * Inner class, built by the data initializer, so its setters can be used at once.
     */
    public class Data {
        public String forumId;
        public int isDelete;
        public int portType;
        public int selectAccept;

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setPortType(int portType) {
            this.portType = portType;
        }

        public void setSelectAccept(int selectAccept) {
            this.selectAccept = selectAccept;
        }
    }
}
