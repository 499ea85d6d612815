// Stand-in for JVerification (needs a carrier's one-click login and the JIGUANG servers): it always
// answers "not available", through the same callbacks, so the app falls back to SMS login.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static final String NOT_AVAILABLE = "one-click login is not available on this device";
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, final RequestCallback<String> callback) {
        sMain.post(() -> callback.onResult(8004, NOT_AVAILABLE));
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, final RequestCallback<String> callback) {
        sMain.post(() -> callback.onResult(7001, NOT_AVAILABLE));
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        sMain.post(() -> listener.onResult(6001, NOT_AVAILABLE, ""));
    }

    /** The auth page never opens here, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, final RequestCallback<String> callback) {
        sMain.post(() -> callback.onResult(6001, "no auth page is open"));
    }
}
