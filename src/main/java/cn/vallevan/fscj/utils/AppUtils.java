/*
 * Asks the package manager to load the application's label and returns it as a String.
 */
package cn.vallevan.fscj.utils;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 应用名（清单里 application 的 label）
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
