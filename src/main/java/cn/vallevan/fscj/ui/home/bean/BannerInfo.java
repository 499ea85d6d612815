package cn.vallevan.fscj.ui.home.bean;

/**
 * One banner of the banner list: sourceUrl is the image (or comma-separated images), urlType 20
 * opens url outside the app, 10 links inside it by linkType and linkId.
 */
public class BannerInfo {
    private String id;
    private String sourceUrl;
    private String url;
    private int urlType;
    private int linkType;
    private String linkId;

    public String getId() {
        return id;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getUrlType() {
        return urlType;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkId() {
        return linkId;
    }
}
