// Replacement for XUpdate (com.xuexiang.xupdate, not served by any registry here): where a version's APK is stored:
// <external or internal cache>/xupdate/<versionName>/<last segment of the download URL>.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;

import java.io.File;

public final class UpdateUtils {

    private UpdateUtils() {
    }

    public static File getApkFileByUpdateEntity(UpdateEntity updateEntity) {
        Context context = XUpdate.getContext();
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String name = updateEntity.getDownloadUrl() == null ? null
                : Uri.parse(updateEntity.getDownloadUrl()).getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) {
            name = "update.apk";
        }
        String version = TextUtils.isEmpty(updateEntity.getVersionName()) ? "unknown" : updateEntity.getVersionName();
        return new File(new File(new File(cache, "xupdate"), version), name);
    }

    /** True when the APK is on disk and matches the entity's MD5; without an MD5 it is downloaded again. */
    public static boolean isApkDownloaded(UpdateEntity updateEntity) {
        File apk = getApkFileByUpdateEntity(updateEntity);
        String md5 = updateEntity.getMd5();
        return apk.isFile() && !TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(Md5Utils.getFileMD5(apk));
    }
}
