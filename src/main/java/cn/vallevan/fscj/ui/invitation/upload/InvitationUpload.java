/*
 * Request body for a post-detail query: a string code plus a nested Data of ids and flags, filled
 * through setters and turned into JSON by BaseInfo.
 */
package cn.vallevan.fscj.ui.invitation.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 帖子详情：帖子 id（或只按用户查）、话题 id */
public class InvitationUpload extends BaseInfo {
    public String code;
    /**
     * Created with the request, so callers can call the Data setters right away; Data is a
     * non-static inner class and cannot be made without an outer instance.
     */
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public class Data {
        public String id;
        public int isDelete;
        public int portType;
        public String subjectId;
        public String userInfoId;

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setPortType(int portType) {
            this.portType = portType;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }
    }
}
