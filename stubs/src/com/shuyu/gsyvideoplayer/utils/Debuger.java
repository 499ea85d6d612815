// Stand-in for GSYVideoPlayer (its IJK engine is native and not served): debug log switch.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static boolean sEnabled;

    public static void enable() {
        sEnabled = true;
    }

    public static void printfLog(String msg) {
        if (sEnabled) Log.i("GSYVideo", msg);
    }

    public static void printfError(String msg) {
        if (sEnabled) Log.e("GSYVideo", msg);
    }
}
