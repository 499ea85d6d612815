// Stand-in for JPush (needs the JPush push servers): with no push server there is no registration, so the
// registration id stays "" and no REGISTRATION broadcast is sent. Messages reach JPushMessageReceiver only through
// the broadcasts it reads.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d("JPush", "init: no push server, not registered");
        }
    }

    /** "" as with the SDK before it has registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
