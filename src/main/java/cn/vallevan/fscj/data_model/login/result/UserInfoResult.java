/*
 * A user's profile: id, phone, nickname, avatar, a sex code, identity icon url, head frame id and
 * url, four role flags and a list of program ids, Serializable as a whole. The sex code is kept as
 * a string and turned into a UserSex only in getSex. Only nickname, avatar, sex, head frame id and
 * head frame url can be changed after the object is built.
 */
package cn.vallevan.fscj.data_model.login.result;

import cn.bravalin.module_config.UserSex;
import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfoResult implements Serializable {

    private String userId;
    private String phone;
    private String nickname;
    private String avatar;
    private String sex;//UserSex 的编码
    private String identityIcoUrl;
    private String headFrameId;
    private String headFrameUrl;
    private boolean anchorFlag;
    private boolean programAnchorFlag;
    private boolean hostFlag;
    private boolean officialFlag;
    private List<String> programIds;

    /**
     * 没有性别编码时为 UNKNOWN
     */
    public UserSex getSex() {
        // A null code short-circuits to UNKNOWN without calling getUserSex. A non-null code,
        // including one set through setSex, is passed to UserSex.getUserSex for mapping.
        return sex == null ? UserSex.UNKNOWN : UserSex.getUserSex(sex);
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Takes the raw code rather than a UserSex, so the mapping happens on read in getSex.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdentityIcoUrl() {
        return identityIcoUrl;
    }

    /**
     * headFrameId has no getter here; it is written together with headFrameUrl when the frame
     * changes.
     */
    public void setHeadFrameId(String headFrameId) {
        this.headFrameId = headFrameId;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }

    public void setHeadFrameUrl(String headFrameUrl) {
        this.headFrameUrl = headFrameUrl;
    }

    public boolean isAnchorFlag() {
        return anchorFlag;
    }

    public boolean isProgramAnchorFlag() {
        return programAnchorFlag;
    }

    public boolean isHostFlag() {
        return hostFlag;
    }

    public boolean isOfficialFlag() {
        return officialFlag;
    }

    /**
     * Returns the stored list itself, or null if none was filled in.
     */
    public List<String> getProgramIds() {
        return programIds;
    }
}
