/*
 * A user found by search, identified by userId and shown with a nickname and avatar url; all
 * fields are read-only.
 */
package cn.vallevan.fscj.data_model.information.search.response;

/**
 * 搜索结果: 用户
 */
public class UserModel {

    private String userId;
    private String nickName;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
