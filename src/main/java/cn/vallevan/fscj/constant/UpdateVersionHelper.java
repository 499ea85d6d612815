/*
 * Checks the server for a newer app build and guides the user through downloading and installing
 * it. Constructing the helper starts the check at once: it posts a version request, compares the
 * server's integer version code with the installed one, and either shows an update dialog or a
 * toast. Tapping update registers a download broadcast receiver, gets storage permission if
 * needed, and hands the link to DownloadApkUtils. The receiver then installs the APK when a
 * download completes. The two constructor flags silence toasts and the loading dialog, for example
 * during a background check.
 */
package cn.vallevan.fscj.constant;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;

import cn.vallevan.fscj.dialog.LoadingDialog;
import cn.vallevan.fscj.dialog.UpdateVersionDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.personal.bean.UpdateVersionResult;
import cn.vallevan.fscj.utils.DownloadApkUtils;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;

public class UpdateVersionHelper {
    private Context mContext;
    private UpdateVersionDialog updateVersionDialog;
    private LoadingDialog loadingDialog;
    /**
     * Keeps setReceiver from registering a second receiver on the same context when the update
     * button is tapped again.
     */
    private boolean apkDownLoadIsRegisterReceiver = false;
    private final boolean isShowToast;
    private final boolean isShowLoadingDialog;

    public UpdateVersionHelper(Context mContext, boolean isShowToast, boolean isShowLoadingDialog) {
        this.mContext = mContext;
        this.isShowToast = isShowToast;
        this.isShowLoadingDialog = isShowLoadingDialog;
        // No separate start call exists. Creating the object sends the network request, so each
        // instance triggers one check.
        checkCurVersion();
    }

    /**
     * 检查当前版本信息
     */
    private void checkCurVersion() {
        showLoadingDialog();
        BaseRequest baseRequest = new BaseRequest();
        // The request code and the URL both come from the same RequestCode entry, so they stay
        // paired.
        baseRequest.setCode(RequestCode.CODE_VERSION_UPDATE.code);
        String jsonString = new Gson().toJson(baseRequest);
        HttpUtils.getInstance().postString(RequestCode.CODE_VERSION_UPDATE.url, jsonString, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                // Both callbacks dismiss the loading dialog first, so it closes whether the
                // request fails or succeeds.
                dimissLoadingDialog();
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String result) {
                dimissLoadingDialog();
                Gson gson = new Gson();
                // If success is true but data is null, neither the dialog nor a toast appears, and
                // the check ends silently.
                UpdateVersionResult updateVersionResult = gson.fromJson(result, UpdateVersionResult.class);
                //success:true
                if (updateVersionResult.isSuccess()) {
                    if (updateVersionResult.getData() != null) {
                        UpdateVersionResult.DataBean dataBean = updateVersionResult.getData();


                        // This is 0 when the package lookup fails, so any positive server code
                        // would then count as newer.
                        int currentVersionCode = getCurAppVersionInt();//当前安装的APP 版本号：int Code
                        int newVersionCode = dataBean.getVersionInt();//更新的 APP 版本号： int Code
                        String version = dataBean.getVersion();//更新版本号（name）

                        LogUtils.i("AAA", "当前App版本:" + currentVersionCode);
                        // Only a strictly greater code prompts an update. For example, installed
                        // 12 and server 13 shows the dialog, while server 12 or 11 shows "already
                        // latest".
                        if (newVersionCode > currentVersionCode) {//当服务器上的版本号大于本地版本号
                            String size = dataBean.getSize();
                            String content = dataBean.getContent();
                            String downloadLinkAndroid = dataBean.getDownloadLinkAndroid();
                            if (!downloadLinkAndroid.contains("http://") && !downloadLinkAndroid.contains("https://")) {
                                downloadLinkAndroid = "http://" + downloadLinkAndroid;
                            }
                            showUpdataVersionDialog(version, size, content, downloadLinkAndroid);
                        } else {
                            showShortToast("您已是最新版本");
                        }
                    }
                } else {
                    showShortToast(updateVersionResult.getMsg());
                }
            }
        });
    }

    /**
     * @return 返回当前版本的"迭代版本号".    String
     */
    private String getCurAppVersion() {
        // Stays null if the package lookup throws, so callers get null rather than an exception.
        String versionName = null;
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * @return 返回当前版本的"内部版本号".    int
     */
    private int getCurAppVersionInt() {
        // Starts at 0, which is returned when NameNotFoundException is caught.
        int version = 0;
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 若服务器上的版本号大于本地版本号，弹出窗口提示升级
     */
    private void showUpdataVersionDialog(String versionNumber, String packageSize, String versionContent, String downloadLinkAndroid) {
        // The dialog and its click listener are built only on the first call. Later calls show the
        // same dialog with the first call's version text and download link.
        if (null == updateVersionDialog) {
            updateVersionDialog = new UpdateVersionDialog(mContext);
            updateVersionDialog.setPackageSize(packageSize)
                    .setVersionNumber(versionNumber)
                    .setVersionContent(versionContent)
                    .setAtOnceUpdateClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the download starts, so it does not stay
                            // over the screen during the permission prompt.
                            updateVersionDialog.dismiss();
                            /*
                             * 点击马上更新后的下载处理
                             */
                            setReceiver();
                            Toast.makeText(mContext, "正在开始下载", Toast.LENGTH_SHORT).show();
                            // Both storage permissions must be held to download immediately.
                            // Otherwise the download starts only in permissionGranted, and a
                            // denial ends the flow without a message.
                            if (PermissionsUtil.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                DownloadApkUtils.startDownload(mContext, downloadLinkAndroid,
                                        "cj.apk", "详细介绍");
                            } else {
                                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(String[] permission) {
                                        DownloadApkUtils.startDownload(mContext, downloadLinkAndroid,
                                                "cj.apk", "详细介绍");
                                    }

                                    @Override
                                    public void permissionDenied(String[] permission) {
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                        }
                    });
        }
        updateVersionDialog.show();
    }

    protected void showLoadingDialog() {
        // When the constructor flag is false, no dialog is created at all, and dimissLoadingDialog
        // does nothing either.
        if (isShowLoadingDialog) {
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.showDialog();
        }
    }

    protected void dimissLoadingDialog() {
        if (isShowLoadingDialog) {
            // Dismisses only a dialog that is currently showing, so a failure that arrives after
            // the user closed it does not call dismiss again.
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 弹出Toast消息
     *
     * @param msg
     */
    public void showShortToast(String msg) {
        // With isShowToast false, every message, including the "already latest" notice and server
        // errors, is dropped.
        if (isShowToast) {
            Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 设置广播接收者，接收下载 APK 完成的广播
     */
    private void setReceiver() {
        if (!apkDownLoadIsRegisterReceiver) {
            DownloadReceiver receiver = new DownloadReceiver();
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The same receiver handles both completion and notification clicks, and it is told
            // them apart in onReceive.
            filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            mContext.registerReceiver(receiver, filter);
            apkDownLoadIsRegisterReceiver = true;
        }
    }

    /**
     * 更新APK的下载完成广播
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //广播监听下载完成
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Starts installation through DownloadApkUtils using the receiver's context.
                DownloadApkUtils.installApk(context);
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                //广播监听用户点击了通知栏，跳转到下载中心
                Intent intent1 = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                // The receiver's context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        }
    }
}
