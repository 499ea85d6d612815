/*
 * Writes one string into the private share_data preferences file; apply() updates memory at once
 * and writes to disk in the background.
 */
package cn.vallevan.library.utils;

import android.content.Context;

/**
 * 旧版页面的 SharedPreferences 读写
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
