/*
 * Decides whether users of version 2.2.0 still need a password-reset notice, and shows that
 * notice. checkPasswordReseted compares getAppVersion with "2.2.0" and, only for that version,
 * reads the PWD_RESETED flag from the NEW_VERSION_PWD preferences, which setPasswordReseted sets
 * to true. The dialog from alertResetPassword can open StResetpwdActivity for a result under
 * REQ_CODE_RESET_PWD.
 */
package cn.bravalin.trafficapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.bravalin.trafficapp.ui.activity.authenticate.StResetpwdActivity;
import cn.bravalin.trafficapp.widget.CustomDialog;

/**
 * 新版本工具类
 */

public class NewVersionUtil {

    /**
     * Request code passed to startActivityForResult, so the calling activity can recognise the
     * reset screen's result.
     */
    public static int REQ_CODE_RESET_PWD = 1000;

    public NewVersionUtil() {

    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号, 获取失败时为 null
     */
    public static String getAppVersion(Activity mActivity) {
        String version = "";
        try {
            PackageManager manager = mActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mActivity.getPackageName(), 0);
            // versionName is the user-visible version string, the value matched against "2.2.0"
            // below.
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = null;
        }
        return version;

    }

    public static boolean checkPasswordReseted(Activity mActivity) {
        // Any other version, or a null one after a lookup failure, counts as already reset; e.g.
        // "2.1.0" returns true, while "2.2.0" with no stored flag returns false.
        return "2.2.0".equals(getAppVersion(mActivity)) ?
                mActivity.getSharedPreferences("NEW_VERSION_PWD",
                        Context.MODE_PRIVATE).getBoolean("PWD_RESETED", false)
                : true;

    }

    //密码已经重置了
    public static void setPasswordReseted(Activity mActivity) {
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences("NEW_VERSION_PWD", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("PWD_RESETED", true);
        // commit writes synchronously, so a checkPasswordReseted call right after this already
        // sees true.
        mEditor.commit();

    }

    /**
     * 提示重置密码对话框
     */
    public static void alertResetPassword(final Activity mActivity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage("由于系统加密升级，部分过于简单的密码将无法登陆，遇到登陆不了的情况，请点击“忘记密码”进行重设。");
        builder.setPositiveButton("知道了",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("忘记密码",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(mActivity, StResetpwdActivity.class);
                        mActivity.startActivityForResult(intent, REQ_CODE_RESET_PWD);
                    }
                });

        builder.create().show();
    }

}
