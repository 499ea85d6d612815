/*
 * Reads and writes booleans and strings in the private "fscj_config" preferences file; each call
 * fetches the file again from the given context and no instance is kept.
 */
package cn.vallevan.fscj.utils.SpUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 旧版页面的开关与文本设置（SharedPreferences）
 */
public class SharePreferenceUtil {

    private static final String FILE_NAME = "fscj_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply commits asynchronously: the next get sees the value at once, though it may not be
        // on disk yet.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
