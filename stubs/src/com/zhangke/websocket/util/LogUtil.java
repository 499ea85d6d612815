// Replacement for the zhangke WebSocket library (com.zhangke.websocket, not served by any registry here; JitPack
// only): logging to logcat.
package com.zhangke.websocket.util;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
