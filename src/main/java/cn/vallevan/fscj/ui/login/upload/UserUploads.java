/*
 * User profile fields with setters only; unlike UserUpload it carries id instead of appAccountId
 * and holds sex as a String.
 */
package cn.vallevan.fscj.ui.login.upload;

public class UserUploads {
    private String id;
    private String nickname;
    private String photo;
    private String sex;

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
