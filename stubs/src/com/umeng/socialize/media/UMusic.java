// Stand-in for Umeng share (needs the social apps and their servers): a piece of music to share.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private String mTargetUrl;

    public UMusic(String url) {
        mUrl = url;
    }

    public void setmTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    @Override
    public String toString() {
        return super.toString() + "{targetUrl=" + mTargetUrl + "}";
    }
}
