/*
 * Serializable holder for one car-service entry, filled through setters and read through getters,
 * with every field kept as text and no defaults.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 一项车服务。source 为 "1" 时详情在本站，否则打开 thirdLink。
 */
public class CarServiceData implements Serializable {
    private String id;
    private String title;
    private String photo;
    /**
     * Kept as a String, so compare the code with equals, e.g. "1".equals(source), which also
     * returns false on null instead of throwing.
     */
    private String source;
    private String thirdLink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getThirdLink() {
        return thirdLink;
    }

    public void setThirdLink(String thirdLink) {
        this.thirdLink = thirdLink;
    }
}
