/*
 * Write-only parameter set for a game: id, token, user id, user name and photo. Each value has a
 * setter but no getter, so once set the values can be read back only through reflection.
 */
package cn.vallevan.fscj.ui.game.bean;

public class GameParams {
    private String id;
    private String token;
    private String userId;
    private String userInfoName;
    private String userInfoPhoto;

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfoName(String userInfoName) {
        this.userInfoName = userInfoName;
    }

    public void setUserInfoPhoto(String userInfoPhoto) {
        this.userInfoPhoto = userInfoPhoto;
    }
}
