/*
 * Manages one shared horizontal progress dialog. Showing a new dialog first dismisses any current
 * one, so at most one exists. setMax and setProgress do nothing when none is shown, and cancel
 * dismisses it and clears the reference. The static field keeps the dialog, and through it the
 * Context, alive until cancel runs.
 */
package cn.bravalin.module_base.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 水平进度条弹窗(下载进度)
 */
public class HProgressDialogUtils {

    private static ProgressDialog sHorizontalProgressDialog;

    private HProgressDialogUtils() {
    }

    public static void showHorizontalProgressDialog(Context context, String msg, boolean isShowSize) {
        cancel();
        sHorizontalProgressDialog = new ProgressDialog(context);
        sHorizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sHorizontalProgressDialog.setCanceledOnTouchOutside(false);
        sHorizontalProgressDialog.setCancelable(false);
        sHorizontalProgressDialog.setIndeterminate(false);
        sHorizontalProgressDialog.setMessage(msg);
        if (!isShowSize) {
            // A null number format hides the current/max text under the bar.
            sHorizontalProgressDialog.setProgressNumberFormat(null);
        }
        sHorizontalProgressDialog.show();
    }

    public static void setMax(long max) {
        if (sHorizontalProgressDialog != null) {
            // Narrowed to int, so values above Integer.MAX_VALUE wrap. setMax and setProgress must
            // use the same unit for the bar to fill correctly.
            sHorizontalProgressDialog.setMax((int) max);
        }
    }

    public static void setProgress(long current) {
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.setProgress((int) current);
        }
    }

    public static void cancel() {
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.dismiss();
            sHorizontalProgressDialog = null;
        }
    }
}
