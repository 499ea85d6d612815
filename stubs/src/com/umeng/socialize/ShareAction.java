// Stand-in for Umeng share (needs the social apps and their servers): keeps what is shared and logs
// it (tag "UMShare"), then reports through the caller's listener that the platform is not available,
// as no social app or share SDK is on this device (for a chosen platform in the SDK's words, "没有安装应用").
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList;
    private String mText;
    private BaseMediaObject mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        report(mPlatform, mPlatform == null ? "no platform chosen" : "没有安装应用 " + mPlatform);
    }

    /** The share board needs the platforms' apps too; it reports for the first one listed. */
    public void open() {
        report(mDisplayList == null || mDisplayList.length == 0 ? null : mDisplayList[0], "share board not available");
    }

    private void report(final SHARE_MEDIA platform, final String why) {
        Log.i("UMShare", "share to " + platform + ": text=" + mText + ", media=" + mMedia + " -> " + why);
        final UMShareListener listener = mListener;
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, new Throwable(why)));
    }
}
