// Replacement for XUpdate (com.xuexiang.xupdate, not served by any registry here): shared state (whether a prompt
// is on screen), failure reporting and the APK install. Installing on Android 7+ needs a FileProvider with the
// authority <package>.updateFileProvider covering the cache folder; without it the install fails with
// INSTALL_FAILED.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.utils.Md5Utils;

import java.io.File;

public final class _XUpdate {

    private static final String TAG = "XUpdate";

    private static volatile boolean sShowUpdatePrompter;

    private _XUpdate() {
    }

    public static void setIsShowUpdatePrompter(boolean isShow) {
        sShowUpdatePrompter = isShow;
    }

    static boolean isShowUpdatePrompter() {
        return sShowUpdatePrompter;
    }

    /** Opens the system installer for the APK after checking it against the expected MD5 (if one is given). */
    public static boolean startInstallApk(Context context, File apkFile, DownloadEntity downloadEntity) {
        if (apkFile == null || !apkFile.isFile()) {
            onUpdateError(UpdateError.INSTALL_FAILED, "安装包不存在");
            return false;
        }
        String md5 = downloadEntity == null ? null : downloadEntity.getMd5();
        if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(Md5Utils.getFileMD5(apkFile))) {
            onUpdateError(UpdateError.INSTALL_FAILED, "安装包校验失败");
            return false;
        }
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", apkFile)
                    : Uri.fromFile(apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            onUpdateError(UpdateError.INSTALL_FAILED, "安装失败：" + e);
            return false;
        }
    }

    static void onUpdateError(int code, String message) {
        UpdateError error = new UpdateError(code, message);
        log(error.toString());
        if (XUpdate.get().mFailureListener != null) {
            XUpdate.get().mFailureListener.onFailure(error);
        }
    }

    static void log(String message) {
        if (XUpdate.get().mDebug) {
            Log.d(TAG, message);
        }
    }
}
