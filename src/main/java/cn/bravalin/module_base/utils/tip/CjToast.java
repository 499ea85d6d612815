/*
 * Shows toasts in one shared style held in a lazily built static ToastUtils instance: centered
 * with a y offset of 700, dark mode, and white text on a custom background. Each show method
 * builds the instance on first use, sets short or long duration on it, and then shows the text,
 * the resource, or the formatted string.
 */
package cn.bravalin.module_base.utils.tip;

import android.graphics.Color;
import android.view.Gravity;

import androidx.annotation.StringRes;

import cn.bravalin.module_base.R;

import com.blankj.utilcode.util.ToastUtils;

public class CjToast {

    /**
     * Shared by all calls. Duration is set on it before every show, so a long toast does not make
     * later short ones long.
     */
    private static ToastUtils sToastUtils;

    private CjToast() {
    }

    public static void initConfig() {
        // 全局样式配置，未初始化时在各 show 方法中自动调用
        sToastUtils = ToastUtils.make()
                .setGravity(Gravity.CENTER, 0, 700)
                .setBgResource(R.drawable.toast_bg)
                .setMode("dark")
                .setTextColor(Color.WHITE)
                ;
    }

    public static void showShort(CharSequence text) {
        if (sToastUtils == null) {
            initConfig();
        }

        sToastUtils
        .setDurationIsLong(false)
        .show(text);
    }

    public static void showShort(@StringRes int resId) {
        if (sToastUtils == null) {
            initConfig();
        }

        sToastUtils
        .setDurationIsLong(false)
        .show(resId);
    }

    public static void showShort(@StringRes int resId, Object... args) {
        if (sToastUtils == null) {
            initConfig();
        }

        sToastUtils
        .setDurationIsLong(false)
        .show(resId, args);
    }

    public static void showShort(String format, Object... args) {
        if (sToastUtils == null) {
            initConfig();
        }

        sToastUtils
        .setDurationIsLong(false)
        .show(format, args);
    }

    public static void showLong(CharSequence text) {
        if (sToastUtils == null) {
            initConfig();
        }

        sToastUtils
        .setDurationIsLong(true)
        .show(text);
    }

    /**
     * Cancels through the library's static cancel rather than through sToastUtils.
     */
    public static void cancelToast() {
        ToastUtils.cancel();
    }
}
