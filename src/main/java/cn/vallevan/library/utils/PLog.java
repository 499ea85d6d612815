/*
 * Logs at info level under the fixed tag PLog; the two-argument form writes the caller's tag into
 * the message instead, as in "Net: timeout".
 */
package cn.vallevan.library.utils;

import android.util.Log;

/**
 * 调试日志，统一用 PLog 作为 tag 输出到 logcat
 */
public class PLog {

    private static final String TAG = "PLog";

    public static void out(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void out(String tag, Object msg) {
        Log.i(TAG, tag + ": " + msg);
    }
}
