/*
 * Shows the not-logged-in dialog on older pages.
 */
package cn.vallevan.fscj.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * 旧版页面的提示框
 */
public class DialogUtil {

    /**
     * 未登录提示：确定后进入登录，取消只关闭
     */
    public static void showLoginTipDialog(final Activity activity) {
        // Showing a dialog on a missing or finishing activity would fail, so in those cases the
        // method just returns.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Cancel only dismisses the dialog; the login button passes the activity to
        // JiGuangUtil.requestReadPhone.
        new AlertDialog.Builder(activity)
                .setMessage("您还未登录，请先登录")
                .setNegativeButton("取消", null)
                .setPositiveButton("去登录", (dialog, which) -> JiGuangUtil.requestReadPhone(activity))
                .show();
    }
}
