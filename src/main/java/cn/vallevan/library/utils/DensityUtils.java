/*
 * Converts dp to pixels as dp × display density, rounded half up: 10dp at density 2.75 gives 27.5
 * + 0.5 = 28. dp2px forwards to dip2px.
 */
package cn.vallevan.library.utils;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
