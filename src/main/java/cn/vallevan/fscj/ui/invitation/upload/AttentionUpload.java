/*
 * Request code plus a nested data object with two string ids, id and userinfoId.
 */
package cn.vallevan.fscj.ui.invitation.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 关注帖子或话题的发起人：data 是对方的 id 和自己的 id */
public class AttentionUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Non-static inner class created by the data field initializer, so setters work right after
     * construction.
     */
    public class Data {
        public String id;
        public String userinfoId;

        public void setId(String id) {
            this.id = id;
        }

        public void setUserinfoId(String userinfoId) {
            this.userinfoId = userinfoId;
        }
    }
}
