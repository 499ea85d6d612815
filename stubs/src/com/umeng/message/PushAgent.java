// Stand-in for Umeng push (needs the Umeng push servers): registration fails, as no push server can
// be reached, so no message arrives.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent sInstance;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure("-1", "push server not reachable: no Umeng push service here"));
    }

    public void setDisplayNotificationNumber(int number) {
    }

    /** Accepted; with no push server no message ever reaches a handler. */
    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }
}
