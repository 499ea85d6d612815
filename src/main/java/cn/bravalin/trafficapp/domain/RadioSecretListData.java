/*
 * Serializable holder for one private message: text, image, creation time, read flag and the
 * sender, with scalars kept as strings.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 一条私信。isSee 为 "0" 时未读。
 */
public class RadioSecretListData implements Serializable {
    private String id;
    private String content;
    private String photo;
    private String createDate;
    /**
     * Read flag is text; test with "0".equals(isSee) so a null value does not throw.
     */
    private String isSee;
    /**
     * Only the sender is held; no recipient field exists in this class.
     */
    private UserInfoData fromPerson;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsSee() {
        return isSee;
    }

    public void setIsSee(String isSee) {
        this.isSee = isSee;
    }

    public UserInfoData getFromPerson() {
        return fromPerson;
    }

    public void setFromPerson(UserInfoData fromPerson) {
        this.fromPerson = fromPerson;
    }
}
