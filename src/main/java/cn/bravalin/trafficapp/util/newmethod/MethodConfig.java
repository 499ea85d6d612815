/*
 * Holds static helpers for caching screen metrics, converting dp to pixels, reading and writing
 * strings in the "method_config" preferences file, and rewriting time strings from one date
 * pattern to another. The metrics field stays null until SetDispaly has run with an Activity.
 */
package cn.bravalin.trafficapp.util.newmethod;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公用方法：屏幕参数、dp 换算、简单的键值缓存和时间格式转换。
 */
public class MethodConfig {

    private static final String SP_NAME = "method_config";

    /** 屏幕参数，SetDispaly 之后才有值。 */
    public static DisplayMetrics metrics;

    public static void SetDispaly(Activity activity) {
        metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.0, so the result is 5.
        return (int) (dp * scale + 0.5f);
    }

    /** 取缓存的字符串，没有时为 ""。 */
    public static String GetKeyString(String key, Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void SetKeyString(String key, String value, Context context) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // GetKeyString right after already sees the new value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * 把 fromPattern 格式的时间改写成 toPattern 格式，例如 ("yyyy-MM-dd HH:mm:ss", "MM月dd日", "2017-03-05 08:00:00")
     * 得 "03月05日"。时间为空或格式不符时返回 ""。
     */
    public static String GetTime(String fromPattern, String toPattern, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // Both formats use Locale.CHINA; parse(String) reads from the start and ignores
            // trailing text, so a time that only begins with the fromPattern format still parses.
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return "";
        }
    }
}
