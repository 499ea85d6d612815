/*
 * Formats a play position given in milliseconds as clock text.
 */
package cn.bravalin.trafficapp.common;

import java.util.Locale;

/**
 * 播放时间的显示。
 */
public class TimeConversion {

    /** 毫秒数转成 "mm:ss"，满一小时为 "h:mm:ss"。 */
    public static String getTimeByInt(int millis) {
        // Negative input reads as zero. For example, 3,725,000 ms is 3725 s, giving 1:02:05, while
        // 65,000 ms gives "01:05".
        int seconds = Math.max(millis, 0) / 1000;
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
