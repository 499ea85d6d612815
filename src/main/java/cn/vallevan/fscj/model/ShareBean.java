/*
 * Share data for a web page: a show flag plus title, subtitle and share URL, all read-only and
 * filled by reflection; show reads false when absent.
 */
package cn.vallevan.fscj.model;

/**
 * 网页的分享信息
 */
public class ShareBean {

    private boolean show;
    private String title;
    private String subTitle;
    private String shareUrl;

    public boolean isShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
