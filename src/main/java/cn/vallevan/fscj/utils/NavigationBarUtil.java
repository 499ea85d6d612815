/*
 * Measures the bottom navigation bar as the gap between the display's full height from
 * getRealMetrics and the height left to apps from getMetrics. checkHasNavigationBar is true only
 * when that gap is positive.
 */
package cn.vallevan.fscj.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 底部虚拟导航栏
 */
public class NavigationBarUtil {

    /**
     * 屏幕实际高度大于可用高度时视为有导航栏
     */
    public static boolean checkHasNavigationBar(Activity activity) {
        return getNavigationBarHeight(activity) > 0;
    }

    /**
     * 导航栏高度（像素）：屏幕实际高度与可用高度之差
     */
    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Never negative; e.g. real 2340 px and usable 2208 px give 132.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
