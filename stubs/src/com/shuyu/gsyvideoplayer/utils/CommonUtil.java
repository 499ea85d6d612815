// Stand-in for GSYVideoPlayer (its IJK engine is native and not served): time formatting.
package com.shuyu.gsyvideoplayer.utils;

import java.util.Locale;

public class CommonUtil {
    /** 65000 gives "01:05", 3725000 gives "1:02:05". */
    public static String stringForTime(int timeMs) {
        int total = Math.max(timeMs, 0) / 1000;
        int h = total / 3600;
        int m = total / 60 % 60;
        int s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
