/*
 * Shows the app's own update dialog when xupdate reports a new version and handles the download
 * the dialog triggers. The immediate-update button installs an APK already present, or else starts
 * a download through the update proxy. Download callbacks drive a horizontal progress dialog and
 * the update dialog's state. At the end, the file's MD5 is checked against the value from the
 * server, and a mismatched file is deleted. The dialog is queued through DialogManager, and only
 * when the proxy's context is a live Activity.
 */
package cn.vallevan.fscj.base.manager.version_update;

import android.app.Activity;
import android.content.Context;

import cn.bravalin.module_base.utils.HProgressDialogUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.widget.dialog.VersionUpdateDialog;
import cn.vallevan.fscj.widget.dialog.manager.DialogManager;
import cn.vallevan.fscj.widget.dialog.manager.DialogParam;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.Md5Utils;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;

public class VersionUpdatePrompter implements IUpdatePrompter {


    @Override
    public void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy, PromptEntity promptEntity) {
        // The PromptEntity supplied by the framework is not used.
        showUpdatePrompt(updateEntity, updateProxy);
    }

    /**
     * 显示版本更新弹窗
     */
    private void showUpdatePrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy) {
        try {
            VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(updateProxy.getContext(), updateEntity);
            versionUpdateDialog.setAtOnceUpdateClickListener(v -> {
                // If the framework finds the APK already downloaded, it is installed directly with
                // no new download and no MD5 check here.
                if (UpdateUtils.isApkDownloaded(updateEntity)) {
                    versionUpdateDialog.onInstallApk(updateEntity);
                } else {
                    updateProxy.startDownload(updateEntity, new OnFileDownloadListener() {

                        @Override
                        public void onStart() {
                            long size = updateEntity.getSize();
                            CjLog.i("onProgress size:" + updateEntity.getSize());
                            HProgressDialogUtils.showHorizontalProgressDialog(updateProxy.getContext(), "下载进度", true);
                            // The size is stored in KB, so it is scaled to bytes to match the byte
                            // counts reported in onProgress; for example, 2048 KB gives a maximum
                            // of 2097152.
                            HProgressDialogUtils.setMax((size * 1024));
                            versionUpdateDialog.updateUiWithUpdateState(VersionUpdateDialog.UpdateState.DOWNLOAD_STARE);
                        }

                        @Override
                        public void onProgress(float progress, long total) {
                            // total is the byte count received so far, passed by
                            // VersionUpdateHttpService, so it matches the byte-based maximum set
                            // in onStart.
                            HProgressDialogUtils.setProgress(total);
                            VersionUpdateDialog.UpdateState state = VersionUpdateDialog.UpdateState.DOWNLOAD_PROCESS;
                            // The 0..1 fraction becomes a whole percent; for example, 0.456 rounds
                            // to 46. The percent is written onto the shared enum constant itself,
                            // so the constant keeps the last value set.
                            state.percent = Math.round(progress * 100);
                            versionUpdateDialog.updateUiWithUpdateState(state);
                        }

                        @Override
                        public boolean onCompleted(File file) {
                            // 主要是校验文件的MD5
                            HProgressDialogUtils.cancel();
                            String fileMD5 = Md5Utils.getFileMD5(file);
                            String serviceMd5 = updateEntity.getMd5();
                            // The check ignores case, and a missing server MD5 counts as a
                            // mismatch, so the download is rejected.
                            boolean md5Matched = serviceMd5 != null && serviceMd5.equalsIgnoreCase(fileMD5);
                            CjLog.i(
                                    "下载文件的MD5:" + fileMD5,
                                    "服务端配置的Md5:" + serviceMd5,
                                    "是否一致:" + md5Matched);
                            // A rejected file is removed, the dialog shows the error state, and
                            // false is returned to the listener's caller to report that the check
                            // failed.
                            if (!md5Matched) {
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                versionUpdateDialog.updateUiWithUpdateState(VersionUpdateDialog.UpdateState.DOWNLOAD_ERROR);
                                return false;
                            }
                            versionUpdateDialog.updateUiWithUpdateState(VersionUpdateDialog.UpdateState.DOWNLOAD_FINISH);
                            return true;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            HProgressDialogUtils.cancel();
                            versionUpdateDialog.updateUiWithUpdateState(VersionUpdateDialog.UpdateState.DOWNLOAD_ERROR);
                        }

                    });
                }
            });
            Context context = updateProxy.getContext();
            // A non-Activity context, or an Activity that is finishing or destroyed, means the
            // dialog is never shown, and nothing reports this beyond the log line.
            if (context instanceof Activity) {
                Activity mContext = (Activity) context;
                CjLog.i("activity:" + mContext, "isFinishing():" + mContext.isFinishing(), "isDestroyed():" + mContext.isDestroyed());
                // 未结束且未销毁
                if (!mContext.isFinishing() && !mContext.isDestroyed()) {
                    // The dialog is queued with priority 999, and show() is called afterwards so
                    // the manager can display queued dialogs.
                    DialogManager.getInstance().add(new DialogParam.Builder()
                            .dialog(versionUpdateDialog)
                            .priority(999)
                            .build()
                    );
                    DialogManager.getInstance().show();
                }
            }
        } catch (Exception e) {
            // Any failure while building or queuing the dialog is only logged, so no prompt
            // appears.
            CjLog.e(e);
        }
    }

}
