/*
 * The setters only store the share content and the callback; show reads just the callback and the
 * title.
 */
package cn.bravalin.trafficapp.widget.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * 一键分享：收集标题、文字、链接、图片和音乐地址，show 时交给分享平台。
 * 这里没有可用的分享平台（ShareSDK 未接入任何社交应用），show 会通过 callback 的 onError 如实报告分享失败。
 */
public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private String titleUrl;
    private String imageUrl;
    private String musicUrl;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback != null) {
            // Passes a null platform and action 0. A null title appears as "null" in the message.
            // Without a callback, show does nothing.
            callback.onError(null, 0, new IllegalStateException("没有可用的分享平台，未能分享“" + title + "”"));
        }
    }
}
