/*
 * A user tag made of a name and an image url. Both fields are read-only and are written with the
 * object when it is serialized.
 */
package cn.vallevan.fscj.data_model.information.posts.result;

import java.io.Serializable;

/**
 * 用户标签
 */
public class TagBean implements Serializable {

    private String tagName;
    private String tagUrl;//标签图片

    public String getTagName() {
        return tagName;
    }

    public String getTagUrl() {
        return tagUrl;
    }
}
