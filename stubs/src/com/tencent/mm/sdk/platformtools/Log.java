// Stand-in for the old WeChat SDK's log helper (its SDK needs the WeChat app): writes to android.util.Log.
package com.tencent.mm.sdk.platformtools;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
