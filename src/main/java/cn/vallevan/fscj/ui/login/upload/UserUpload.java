/*
 * Profile sent on first setup, with setters only.
 */
package cn.vallevan.fscj.ui.login.upload;

/** 第一次完善个人信息的请求体（BaseRequest 的 data）；sex：0女，1男 */
public class UserUpload {
    private String appAccountId;
    private String nickname;
    private String photo;
    /**
     * A boxed Integer, so it stays null until setSex is called, and a serializer that skips nulls
     * leaves it out; setSex itself takes a primitive int.
     */
    private Integer sex;

    public void setAppAccountId(String appAccountId) {
        this.appAccountId = appAccountId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
