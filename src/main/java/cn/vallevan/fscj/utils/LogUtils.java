/*
 * Writes info and error lines to logcat; String.valueOf lets any object, null included, be logged
 * as text.
 */
package cn.vallevan.fscj.utils;

import android.util.Log;

/**
 * logcat 日志输出
 */
public class LogUtils {

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
