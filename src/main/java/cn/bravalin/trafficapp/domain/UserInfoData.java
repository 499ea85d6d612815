/*
 * Holds the profile fields of one user as plain strings set and read through accessors. It is
 * Serializable so it can ride inside Intent extras, either alone or nested in
 * ReplyCommentListData.person.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 一位用户（person/person/info 的 data，也是帖子、评论、私信里的发布人）。type 为 "1" 时是主播。
 */
public class UserInfoData implements Serializable {
    private String id;
    private String nickname;
    private String headImg;
    /**
     * A string compared by value, so a test for the anchor role has to use equals("1"), not ==.
     */
    private String type;
    private String intro;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
