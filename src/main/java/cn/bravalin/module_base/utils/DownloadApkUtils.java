/*
 * Downloads an APK through the system DownloadManager and later opens the package installer on it.
 * startDownload sets the shared saveFile, removes the previously queued task when downloadId is
 * non-zero, and stores the new task id. installApk reads the same saveFile and resets downloadId
 * to 0. Both downLoadApk and installApk read saveFile, so initFile (through startDownload) must
 * have run first in the process.
 */
package cn.bravalin.module_base.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import androidx.core.content.FileProvider;

import cn.bravalin.module_config.FilePathConfig;

import java.io.File;

public class DownloadApkUtils {

    /**
     * This is the download destination shared by all calls. It is set only by initFile.
     */
    private static File saveFile = null;
    /**
     * 0 means there is no task to cancel. 0 is also what downLoadApk returns when the download
     * service is unavailable.
     */
    private static long downloadId = 0;

    /**
     * 开始下载
     *
     * @param downLoadUrl 下载地址
     * @param apkName     apk文件名
     */
    public static void startDownload(Context mContext, String downLoadUrl, String apkName, String description) {
        initFile(apkName);
        // The old task is cancelled before the new one is queued, so only one download is tracked
        // at a time.
        if (downloadId != 0) {
            clearCurrentTask(mContext, downloadId);
        }
        downloadId = downLoadApk(mContext, downLoadUrl, apkName, description);
    }

    private static void initFile(String apkName) {
        // The path is plain string concatenation, so File_Download_Path must end with its own
        // separator.
        File targetFile = new File(FilePathConfig.File_Download_Path + apkName);
        if (saveFile == null || !saveFile.getPath().equals(targetFile.getPath())) {
            saveFile = targetFile;
        }
    }

    /**
     * 通过系统DownloadManager下载apk
     *
     * @param downLoadUrl 下载地址
     * @param apkName     apk文件名
     * @param description 通知栏中的下载描述
     */
    public static long downLoadApk(Context mContext, String downLoadUrl, String apkName, String description) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downLoadUrl);
        // A VmPolicy from an empty builder has no detections. Setting it turns off file URI
        // exposure checks for the whole process on Android 7.0 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0 FileUriExposedException
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //下载中及下载完成后都显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //如果apk文件存在，删除
        if (saveFile.exists()) {
            saveFile.delete();
        }
        request.setDestinationUri(Uri.fromFile(saveFile));
        request.allowScanningByMediaScanner();//表示允许MediaScanner扫描到这个文件，默认不允许。
        request.setTitle(apkName + "更新下载");
        request.setDescription(description);
        // These setters exist from Android 7.0. Setting them to false lets the download run
        // without the device being idle or charging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.setRequiresDeviceIdle(false);
            request.setRequiresCharging(false);
        }
        // This returns DownloadManager's task id, or 0 when the service is null. startDownload
        // treats 0 as nothing to cancel.
        if (downloadManager != null) {
            return downloadManager.enqueue(request);
        }

        return 0;
    }

    /**
     * 清除当前任务
     *
     * @param mContext   上下文
     * @param downloadId 下载任务id
     */
    public static void clearCurrentTask(Context mContext, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            // An IllegalArgumentException from remove is caught and only printed.
            downloadManager.remove(downloadId);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void installApk(Context mContext) {
        // The id is reset first so that the next startDownload does not try to remove this
        // finished task.
        downloadId = 0;
        Intent installIntent = new Intent(Intent.ACTION_VIEW);

        try {
            // chmod 644 makes the file readable by other processes such as the installer. Any
            // failure is only printed, and the install continues.
            String[] command = {"chmod", "644", saveFile.getAbsolutePath()};
            Process process = new ProcessBuilder(command).start();
            try {
                process.waitFor();
            } finally {
                process.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0 FileUriExposedException
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            // The content URI uses the authority packageName + ".fileprovider", which must match a
            // declared FileProvider. setFlags replaces all flags, so on this path the intent
            // carries only the temporary read grant.
            installIntent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", saveFile), "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(Uri.fromFile(saveFile), "application/vnd.android.package-archive");
            // On older versions a file URI is passed directly, and FLAG_ACTIVITY_NEW_TASK allows
            // starting from a non-activity context.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(installIntent);
    }
}
