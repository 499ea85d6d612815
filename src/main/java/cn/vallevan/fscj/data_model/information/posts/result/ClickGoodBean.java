/*
 * Holds the id of one user who gave a like; Serializable, with both a getter and a setter.
 */
package cn.vallevan.fscj.data_model.information.posts.result;

import java.io.Serializable;

/**
 * 点赞的用户
 */
public class ClickGoodBean implements Serializable {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
