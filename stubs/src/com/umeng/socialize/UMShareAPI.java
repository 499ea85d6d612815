// Stand-in for Umeng share (needs the social apps and their servers): third-party login reports that
// the platform is not available; no result ever comes back through onActivityResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, 2, listener);
    }

    private void fail(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(platform, action, new Throwable(platform + " is not installed")));
    }
}
