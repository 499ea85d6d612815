/*
 * Drives the settings screen. initData binds the views, shows the installed version name and the
 * cache size, and shows the logout and account-removal entries only while Configure reports a
 * login. Clicks pass through onClick to a confirmation dialog or to a POST sent via HttpUtils with
 * a Gson-serialized BaseRequest. The callbacks dismiss the loading dialog, then open a
 * WebViewActivity, offer an update, or clear login state and finish. An update runs in order:
 * check the version, show UpdateVersionDialog, register the download receiver, and start the
 * download once storage permission is held; the receiver then installs the APK when the download
 * completes.
 */
package cn.vallevan.fscj.ui.personal.activity.setting;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.CommonDialog;
import cn.vallevan.fscj.dialog.UpdateVersionDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.personal.bean.UpdateVersionResult;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.DataCleanManager;
import cn.vallevan.fscj.utils.DownloadApkUtils;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.widget.dialog.RemoveAccountConfirmDialog;
import cn.vallevan.library.base.bean.BaseResult;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the removal dialog's success callback, so that onSuccess below clears login state and
 * closes this screen.
 */
public class SettingActivity extends BaseLoadingDialogActivity implements View.OnClickListener,
        RemoveAccountConfirmDialog.OnAccountRemoveSuccessCallback {
    private RelativeLayout rvUpdateVersion, rvUserNotify, rvClearCache;
    private TextView tvVersion, tvQuitLogin, tvClearCache, tvRemoveAccount;
    private TextView tvVersionNumber;
    private Gson gson;
    private CommonDialog quitDialog;
    /**
     * Built on the first update offered and reused on later checks (see showUpdataVersionDialog).
     */
    private UpdateVersionDialog updateVersionDialog;
    private TextView tvTest;
    /**
     * Counts taps on tvTest and is never reset, so the toast in onClick fires only on exactly the
     * tenth tap.
     */
    private int clickNumber;
    private CommonDialog clearCacheDialog;//清除缓存dialog

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // The views are fetched before the listeners are attached, because each setOnClickListener
        // call below dereferences these fields.
        rvUpdateVersion = (RelativeLayout) getView(R.id.rvUpdateVersion);
        tvQuitLogin = (TextView) getView(R.id.tvQuitLogin);
        tvVersion = (TextView) getView(R.id.tvVersion);
        tvClearCache = (TextView) getView(R.id.tvClearCache);
        tvVersionNumber = (TextView) getView(R.id.tvVersionNumber);
        rvUserNotify = (RelativeLayout) getView(R.id.rvUserNotify);
        rvClearCache = (RelativeLayout) getView(R.id.rvClearCache);
        tvTest = (TextView) getView(R.id.tvTest);
        tvRemoveAccount = (TextView) getView(R.id.tvRemoveAccount);
        rvUpdateVersion.setOnClickListener(this);
        tvQuitLogin.setOnClickListener(this);
        rvUserNotify.setOnClickListener(this);
        rvClearCache.setOnClickListener(this);
        tvTest.setOnClickListener(this);
        tvRemoveAccount.setOnClickListener(this);
        // Both labels use the versionName read from PackageManager, and the second adds a label
        // prefix; if the package lookup fails, getCurAppVersion returns null.
        tvVersion.setText(getCurAppVersion());//设置版本号显示
        tvVersionNumber.setText("版本号:" + getCurAppVersion());
        // The three request methods all serialize and parse through this field, so a request can
        // only run after initData has set it.
        gson = new Gson();
        refeshQuitLoginBtn();
        getCacheSizeAndRefresh();
    }

    private void refeshQuitLoginBtn() {
        // The two buttons always share one visibility, and INVISIBLE keeps their layout space
        // while logged out, unlike GONE.
        tvQuitLogin.setVisibility(Configure.isLogin()?View.VISIBLE:View.INVISIBLE);
        tvRemoveAccount.setVisibility(tvQuitLogin.getVisibility());
    }

    @Override
    public void onClick(View view) {
        // Each case matches a listener attached in initData.
        switch (view.getId()) {
            case R.id.rvUpdateVersion:
                checkCurVersion();
                break;
            case R.id.tvQuitLogin:
                // The dialog is kept in quitDialog because quitLogin's response callback dismisses
                // it; only the confirm button starts the logout request.
                quitDialog = CommonDialog.create(SettingActivity.this).setMessage("您确定要退出当前账号?")
                        .initCancelButton(true, "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).initConfirmButton(true, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                quitLogin();
                            }
                        }).showDialog();
                break;
            case R.id.rvUserNotify:
                queryPrivacyStatement("APP_USER_KNOW", "用户须知");
                break;
            case R.id.rvClearCache://清除缓存
                clearCacheDialog = CommonDialog.create(this)
                        .setMessage("您确定要清除缓存数据?")
                        .initCancelButton(true, "取消", v -> {

                        })
                        .initConfirmButton(true, "确定", v -> {
                            try {
                                // Glide's clearMemory must run on the main thread, so the call is
                                // skipped on any other looper, and any exception it throws is only
                                // printed.
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    Glide.get(this).clearMemory();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Deletes the same three directories that the size label measures,
                            // toasts the boolean result, then re-measures so the label shows what
                            // is left.
                            boolean clean = DataCleanManager.cleanCustomCacheDir(getCacheFiles());
                            showShortToast(clean?"清除完成":"清除失败");
                            getCacheSizeAndRefresh();
                            clearCacheDialog.dismiss();
                        })
                        .showDialog();
                break;
            case R.id.tvRemoveAccount://注销账号
                new RemoveAccountConfirmDialog().show(getSupportFragmentManager(), "RemoveAccountConfirmDialog");
                break;
            case R.id.tvTest:
                clickNumber++;
                // Uses == rather than >=, so taps after the tenth show nothing.
                if (clickNumber == 10){
                    showShortToast("tinkerId 4.1.8-patch02");
                }
                break;
        }
    }

    /**
     * Returns the cache dir plus the app's private "webview" and "database" dirs from getDir,
     * which Android creates if they are missing; measuring and clearing share this array, so the
     * shown size matches what gets deleted.
     */
    private File[] getCacheFiles() {
        return new File[]{
                new File(getCacheDir().getPath()),//缓存目录
                new File(getDir("webview", Context.MODE_PRIVATE).getPath()),//webview缓存
                new File(getDir("database", Context.MODE_PRIVATE).getPath()) //数据库目录
        };
    }

    private void getCacheSizeAndRefresh() {
        try {
            // Any exception while sizing falls back to a "0KB" label instead of leaving the old
            // text.
            String cacheSize = DataCleanManager.getCacheSize(getCacheFiles());
            Log.i("AAA", "DataCleanManager 当前缓存大小:" + cacheSize);
            tvClearCache.setText(cacheSize);
        } catch (Exception e) {
            tvClearCache.setText("0KB");
            e.printStackTrace();
        }
    }

    /**
     * 查询声明
     *
     * @param content 声明类型
     * @param title   标题
     */
    private void queryPrivacyStatement(String content, final String title) {
        // Sends the request code plus a data map holding only {"content": content}, for example
        // "APP_USER_KNOW" for the user notice; both callbacks dismiss the loading dialog, and a
        // failure shows no message.
        showLoadingDialog();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCode(RequestCode.CODE_USERSE_PRIVATE.code);
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        baseRequest.setData(map);
        HttpUtils.getInstance().postString(RequestCode.CODE_USERSE_PRIVATE.url, gson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String json) {
                dimissLoadingDialog();
                BasicResult basicResult = gson.fromJson(json, BasicResult.class);
                if (basicResult.isSuccess()) {
                    // A successful payload is cast to String and handed to WebViewActivity with an
                    // empty first argument; an unsuccessful one only toasts the server message.
                    String result = (String) basicResult.getData();
                    WebViewActivity.skipWebViewActivity(SettingActivity.this, "", result, false);
                } else
                    showShortToast(basicResult.getMsg());
            }
        });
    }

    /**
     * 检测当前版本
     */
    private void checkCurVersion() {
        // The request body carries only the version-update code, with no data map; the installed
        // version is compared locally after the response arrives.
        showLoadingDialog();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCode(RequestCode.CODE_VERSION_UPDATE.code);
        HttpUtils.getInstance().postString(RequestCode.CODE_VERSION_UPDATE.url, gson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                dimissLoadingDialog();
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String json) {
                dimissLoadingDialog();
                UpdateVersionResult updateVersionResult = gson.fromJson(json, UpdateVersionResult.class);
                // Outcomes: a failed result toasts its msg; a success with null data, or with
                // versionInt not above the installed code, reports up to date; only a strictly
                // higher versionInt opens the dialog. For example, installed 41 against server 42
                // shows the dialog, and 41 against 41 shows the up-to-date toast.
                if (updateVersionResult.isSuccess()) {
                    if (updateVersionResult.getData() != null) {
                        UpdateVersionResult.DataBean data = updateVersionResult.getData();
                        int currentVersionCode = getCurAppVersionInt();//获取当前App版本号
                        int versionInt = data.getVersionInt();//版本号
                        String version = data.getVersion();//版本名
                        LogUtils.i("AAA", "当前App版本:" + currentVersionCode);
                        LogUtils.i("BBB", "线上App版本:" + versionInt);
                        if (versionInt > currentVersionCode) {
                            String size = data.getSize();//大小
                            String content = data.getContent();//描述
                            String downloadLinkAndroid = data.getDownloadLinkAndroid();//下载地址
                            if (!downloadLinkAndroid.contains("http://") && !downloadLinkAndroid.contains("https://")) {
                                downloadLinkAndroid = "http://" + downloadLinkAndroid;
                            }
                            showUpdataVersionDialog(version, size, content, downloadLinkAndroid);
                        } else {
                            showShortToast("您已是最新版本");
                        }
                    } else {
                        showShortToast("您已是最新版本");
                    }
                } else {
                    showShortToast(updateVersionResult.getMsg());
                }
            }
        });
    }

    /**
     * 退出登录
     */
    private void quitLogin() {
        // Unlike the other requests, this one shows no loading dialog; a transport failure only
        // toasts the message.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCode(RequestCode.CODE_QUIT_LOGIN.code);
        HttpUtils.getInstance().postString(RequestCode.CODE_QUIT_LOGIN.url, gson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String json) {
                // quitDialog is dismissed on every server response, whether it succeeds or not; a
                // non-success result closes it silently and leaves the user logged in.
                BaseResult baseResult = gson.fromJson(json, BaseResult.class);
                quitDialog.dismiss();
                if (baseResult.isSuccess()) {
                    // The chat-server logout is asynchronous, with false passed as its first
                    // argument, and its outcome is only logged, so local login state is cleared
                    // without waiting for it.
                    EMClient.getInstance().logout(false, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.d("chatMessage", "退出聊天服务器成功！");
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.d("chatMessage", "退出聊天服务器失败," + s);
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    Configure.clearLoginInfo();
                    CjLoginManager.getInstance().quitLogin();
                    // The button visibility is refreshed before finish, in keeping with the
                    // now-cleared login info.
                    refeshQuitLoginBtn();
                    finish();
                }
            }
        });
    }

    /**
     * 注销账号成功：清除登录信息并关闭设置页
     */
    @Override
    public void onSuccess() {
        // Clears the same local login state as quitLogin, but makes no logout request to the
        // server or the EMClient chat client here.
        Configure.clearLoginInfo();
        CjLoginManager.getInstance().quitLogin();
        finish();
    }

    /**
     * 获取当前版本名
     */
    private String getCurAppVersion() {
        // Returns null when the package lookup throws NameNotFoundException.
        PackageManager manager = this.getPackageManager();
        String versionName=null;
        try {
            versionName = manager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前版本号
     */
    private int getCurAppVersionInt() {
        // Falls back to 0 when the lookup fails, so any positive server versionInt then counts as
        // newer in checkCurVersion.
        PackageManager manager = this.getPackageManager();
        int versionCode=0;
        try {
            versionCode = manager.getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 显示版本更新对话框
     *
     * @param downloadLinkAndroid 下载地址
     */
    private void showUpdataVersionDialog(String versionNumber, String packageSize, String versionContent, final String downloadLinkAndroid) {
        // The dialog and its click listener are built only on the first call, and the listener
        // captures that call's downloadLinkAndroid and apkName (the app_name string plus ".apk");
        // later calls just show the existing dialog again.
        if (updateVersionDialog == null) {
            final String apkName = getString(R.string.app_name) + ".apk";
            updateVersionDialog = new UpdateVersionDialog(SettingActivity.this)
                    .setPackageSize(packageSize)
                    .setVersionNumber(versionNumber)
                    .setVersionContent(versionContent)
                    .setAtOnceUpdateClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Order: dismiss the dialog, register the receiver before any download
                            // can start so the completion broadcast is caught, toast, then
                            // download at once if both storage permissions are held, or else after
                            // they are granted. A denial leaves only the toast.
                            updateVersionDialog.dismiss();
                            setReceiver();
                            Toast.makeText(SettingActivity.this, "正在开始下载", Toast.LENGTH_SHORT).show();
                            if (PermissionsUtil.hasPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                DownloadApkUtils.startDownload(SettingActivity.this, downloadLinkAndroid, apkName, "详细介绍");
                            }else{
                                PermissionsUtil.requestPermission(SettingActivity.this, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permission) {
                                        DownloadApkUtils.startDownload(SettingActivity.this, downloadLinkAndroid, apkName, "详细介绍");
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permission) {

                                    }
                                },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                        }
                    });
        }
        updateVersionDialog.show();
    }

    /**
     * Guards setReceiver so that repeated update clicks register only one DownloadReceiver for the
     * life of this activity.
     */
    private boolean apkDownLoadIsRegisterReceiver = false;

    /**
     * 注册广播接受器
     */
    private void setReceiver() {
        if (!apkDownLoadIsRegisterReceiver) {
            // One filter covers both the download-complete and notification-clicked broadcasts,
            // which onReceive then tells apart by action.
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            registerReceiver(new DownloadReceiver(), filter);
            apkDownLoadIsRegisterReceiver = true;
        }
    }

    /**
     * Handles the two DownloadManager broadcasts registered in setReceiver: installs the APK when
     * a download completes, or opens the system downloads list when its notification is tapped.
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion branch does not read a download ID from the intent; it passes only
            // the context to DownloadApkUtils.installApk.
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                DownloadApkUtils.installApk(context);
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                Intent intent2 = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                // The downloads view is started as a new task, with the flag set before
                // startActivity.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            }
        }
    }
}
