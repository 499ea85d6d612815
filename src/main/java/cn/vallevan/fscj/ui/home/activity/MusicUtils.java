package cn.vallevan.fscj.ui.home.activity;

import java.util.Locale;

/** Time texts of the older music player. */
public class MusicUtils {

    /** A position in milliseconds as "mm:ss", e.g. 92500 as "01:32". */
    public static String makeTimeString(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
