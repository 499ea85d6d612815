/*
 * Carries one user's profile fields as a plain bean with a getter and setter per field and no
 * other behaviour.
 */
package cn.vallevan.fscj.ui.personal.bean;

public class PostUserInfo {


    private String userTagUrl;
    private String id;
    private boolean isDelete;
    private String nickname;
    private String photo;
    /**
     * type is the only int field and reads 0 when never set; isDelete likewise reads false.
     */
    private int type;
    private String appAccountId;
    private String level;
    private String isTips;
    /**
     * goodClickCount, comCount and acceptCount are Strings, not numbers, so arithmetic or
     * comparison needs parsing first, and a null or non-numeric value must be handled by the
     * caller.
     */
    private String goodClickCount;
    private String comCount;
    private String acceptCount;
    private String sex;

    public String getUserTagUrl() {
        return userTagUrl;
    }

    public void setUserTagUrl(String userTagUrl) {
        this.userTagUrl = userTagUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Named isIsDelete because the boolean field already starts with is; setIsDelete is its
     * matching setter.
     */
    public boolean isIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppAccountId() {
        return appAccountId;
    }

    public void setAppAccountId(String appAccountId) {
        this.appAccountId = appAccountId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * isTips is a String despite its is prefix, so its getter is getIsTips rather than a boolean
     * accessor.
     */
    public String getIsTips() {
        return isTips;
    }

    public void setIsTips(String isTips) {
        this.isTips = isTips;
    }

    public String getGoodClickCount() {
        return goodClickCount;
    }

    public void setGoodClickCount(String goodClickCount) {
        this.goodClickCount = goodClickCount;
    }

    public String getComCount() {
        return comCount;
    }

    public void setComCount(String comCount) {
        this.comCount = comCount;
    }

    public String getAcceptCount() {
        return acceptCount;
    }

    public void setAcceptCount(String acceptCount) {
        this.acceptCount = acceptCount;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
