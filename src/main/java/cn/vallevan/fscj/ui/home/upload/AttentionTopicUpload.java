/*
 * Request body of a code plus a data object holding userInfoId. data is created with the body, so
 * data.setUserInfoId can be called at once.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 我关注的话题：data 是当前用户的 id */
public class AttentionTopicUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public class Data {
        public String userInfoId;

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }
    }
}
