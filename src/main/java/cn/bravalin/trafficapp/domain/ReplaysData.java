/*
 * Holds one radio programme as plain string fields. The fields are filled through the setters and
 * read back through the getters, with no checks or conversion in between. Implementing
 * Serializable lets the whole object travel as an Intent extra, which is how
 * ZhiboWuraoActivity.Jump passes it under "Data".
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 一档电台节目（section）：名称、主持人、播出时段和图片。
 */
public class ReplaysData implements Serializable {
    private String id;
    private String name;
    private String host;
    private String intro;
    /**
     * start and end are kept exactly as set, with no parsing or ordering check between them.
     */
    private String start;
    private String end;
    /**
     * The three photo fields are separate picture addresses, stored as given, and nothing here
     * checks or combines them.
     */
    private String photoHost;
    private String photoLogo;
    private String photoLiveBg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getPhotoHost() {
        return photoHost;
    }

    public void setPhotoHost(String photoHost) {
        this.photoHost = photoHost;
    }

    public String getPhotoLogo() {
        return photoLogo;
    }

    public void setPhotoLogo(String photoLogo) {
        this.photoLogo = photoLogo;
    }

    public String getPhotoLiveBg() {
        return photoLiveBg;
    }

    public void setPhotoLiveBg(String photoLiveBg) {
        this.photoLiveBg = photoLiveBg;
    }
}
