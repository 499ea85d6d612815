/*
 * Asks for the READ_PHONE_STATE runtime permission through PermissionsUtil and then opens
 * LoginActivity. Both listener callbacks end in the same toLogin call, so the login screen opens
 * whether the user grants or denies.
 */
package cn.vallevan.fscj.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import cn.vallevan.fscj.ui.login.LoginActivity;

/**
 * 旧版页面的登录入口：先申请读取手机状态的权限（本机号码一键登录要用），无论是否授予，都打开登录页
 */
public class JiGuangUtil {

    public static void requestReadPhone(final Context context) {
        PermissionsUtil.requestPermission(context, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                toLogin(context);
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                toLogin(context);
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    private static void toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // screen; without it startActivity from such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
