/*
 * Accumulates the fields of a new post through setters. It has no getters and no constructor
 * logic, so every field starts out null until its setter is called.
 */
package cn.vallevan.fscj.ui.release.upload;

/** 发帖（报路况、新鲜事）的请求体（BaseRequest 的 data）；没设的字段不发 */
public class ReleaseUpload {
    private String subjectId;
    private String appAccountId;
    private String userInfoId;
    private String content;
    private String createName;
    /**
     * Numeric fields are boxed so an untouched one stays null rather than 0 or 0.0. Each setter
     * takes a primitive and autoboxes it, so once a field is set it cannot be put back to null
     * through this class.
     */
    private Integer portType;
    private Integer isAnonymity;
    /**
     * Longitude and latitude are set independently; setting one leaves the other null.
     */
    private Double longitude;
    private Double latitude;
    private String locationName;
    private String title;
    private Integer forumType;
    private Integer type;
    private String imgUrl;
    private String videoUrl;
    private String socialId;
    private String programId;
    /**
     * wordCount is stored exactly as given; nothing here checks it against the length of content.
     */
    private Integer wordCount;

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setAppAccountId(String appAccountId) {
        this.appAccountId = appAccountId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public void setIsAnonymity(int isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setForumType(int forumType) {
        this.forumType = forumType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
