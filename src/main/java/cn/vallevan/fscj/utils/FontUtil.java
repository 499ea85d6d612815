/*
 * Converts dp to pixels by the screen density, rounding half up: at density 3, 1.5 dp becomes 5.
 */
package cn.vallevan.fscj.utils;

import android.content.Context;

public class FontUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
