/*
 * Four public string fields, programID, nickName, token and userInfoID, are each written by a
 * one-line setter; a field never set stays null, and nothing here checks or combines them.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 打赏页需要的节目和用户信息 */
public class RewardUpload extends BaseInfo {
    public String programID;
    public String nickName;
    public String token;
    public String userInfoID;

    public void setProgramID(String programID) {
        this.programID = programID;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserInfoID(String userInfoID) {
        this.userInfoID = userInfoID;
    }
}
