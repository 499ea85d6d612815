/*
 * Read-only result of a login. It holds the token, account id, status and username, plus a nested
 * UserInfo profile, and every value is read through a getter.
 */
package cn.vallevan.fscj.ui.login.bean;

/** 登录结果 */
public class LoginInfo {
    private String token;
    private String id;
    /**
     * status is the only public field, so it can be read or changed directly as well as through
     * getStatus().
     */
    public int status;
    private String username;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Profile of the logged-in user; level is an int and stays 0 unless the response sets it.
     */
    public static class UserInfo {
        private String id;
        private String nickname;
        private String photo;
        private String sex;
        private int level;
        private String userTagUrl;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public int getLevel() {
            return level;
        }

        public String getUserTagUrl() {
            return userTagUrl;
        }
    }
}
