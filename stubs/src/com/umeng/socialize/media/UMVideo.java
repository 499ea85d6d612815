// Stand-in for Umeng share (needs the social apps and their servers): a video to share.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        mUrl = url;
    }
}
