// Replacement for XUpdate (com.xuexiang.xupdate, not served by any registry here): one update check. update() asks
// the http service, parses the answer with the parser and, when there is a newer version, hands the entity to the
// prompter; startDownload downloads the APK through the http service and installs it when the listener accepts it.
// Every failure goes to the failure listener with an UpdateError code.
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.util.HashMap;

/**
 * A check stops first with CHECK_UPDATING while a prompt is marked as showing, then with
 * CHECK_NO_WIFI when Wi-Fi only is set and no Wi-Fi network is connected. A null parse result
 * counts as CHECK_PARSE, like a parser exception, and one without an update gives
 * CHECK_NO_NEW_VERSION. A download error reaches the caller's OnFileDownloadListener before the
 * failure listener. The prompt's top image is the resource id given to the Builder, zero when none
 * was set.
 */
public class UpdateManager implements IUpdateProxy {

    private final Context mContext;
    private final String mUpdateUrl;
    private final int mTopResId;

    private UpdateManager(Builder builder) {
        mContext = builder.mContext;
        mUpdateUrl = builder.mUpdateUrl;
        mTopResId = builder.mTopResId;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    private void update() {
        XUpdate config = XUpdate.get();
        if (_XUpdate.isShowUpdatePrompter()) {
            _XUpdate.onUpdateError(UpdateError.CHECK_UPDATING, "版本更新提示已在显示");
            return;
        }
        if (config.mWifiOnly && !isWifiConnected()) {
            _XUpdate.onUpdateError(UpdateError.CHECK_NO_WIFI, "当前不是Wi-Fi网络");
            return;
        }
        _XUpdate.log("check " + mUpdateUrl);
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                onCheckResult(result);
            }

            @Override
            public void onError(Throwable throwable) {
                _XUpdate.onUpdateError(UpdateError.CHECK_NET_REQUEST, "查询更新失败：" + throwable);
            }
        };
        if (config.mGet) {
            config.mHttpService.asyncGet(mUpdateUrl, new HashMap<String, Object>(), callback);
        } else {
            config.mHttpService.asyncPost(mUpdateUrl, new HashMap<String, Object>(), callback);
        }
    }

    private void onCheckResult(String json) {
        _XUpdate.log("result " + json);
        if (TextUtils.isEmpty(json)) {
            _XUpdate.onUpdateError(UpdateError.CHECK_JSON_EMPTY, "版本信息为空");
            return;
        }
        try {
            if (XUpdate.get().mParser.isAsyncParser()) {
                XUpdate.get().mParser.parseJson(json, new IUpdateParseCallback() {
                    @Override
                    public void onParseResult(UpdateEntity updateEntity) {
                        onEntity(updateEntity);
                    }
                });
            } else {
                onEntity(XUpdate.get().mParser.parseJson(json));
            }
        } catch (Exception e) {
            _XUpdate.onUpdateError(UpdateError.CHECK_PARSE, "版本信息解析失败：" + e);
        }
    }

    private void onEntity(UpdateEntity entity) {
        if (entity == null) {
            _XUpdate.onUpdateError(UpdateError.CHECK_PARSE, "版本信息解析失败");
        } else if (!entity.isHasUpdate()) {
            _XUpdate.onUpdateError(UpdateError.CHECK_NO_NEW_VERSION, "已是最新版本");
        } else {
            XUpdate.get().mPrompter.showPrompt(entity, this, new PromptEntity(mTopResId));
        }
    }

    @Override
    public void startDownload(final UpdateEntity entity, final OnFileDownloadListener listener) {
        File apk = UpdateUtils.getApkFileByUpdateEntity(entity);
        _XUpdate.log("download " + entity.getDownloadUrl() + " to " + apk);
        XUpdate.get().mHttpService.download(entity.getDownloadUrl(), apk.getParent(), apk.getName(),
                new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        listener.onProgress(progress, total);
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (listener.onCompleted(file)) {
                            _XUpdate.startInstallApk(mContext, file, entity.getDownLoadEntity());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onError(throwable);
                        _XUpdate.onUpdateError(UpdateError.DOWNLOAD_FAILED, "下载失败：" + throwable);
                    }
                });
    }

    @SuppressWarnings("deprecation")
    private boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static class Builder {

        private final Context mContext;
        private String mUpdateUrl;
        private int mTopResId;

        Builder(Context context) {
            mContext = context;
        }

        /** The picture on top of the prompt; passed to the prompter in PromptEntity. */
        public Builder promptTopResId(int topResId) {
            mTopResId = topResId;
            return this;
        }

        public Builder updateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}
