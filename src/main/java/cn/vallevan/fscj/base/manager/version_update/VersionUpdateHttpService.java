/*
 * Serves as the HTTP layer for the xupdate framework. The update check goes through the app's own
 * CjHttpRequest client, and APK downloads go through OkGo file requests. asyncGet returns only the
 * data part of the server reply as a JSON string, which VersionUpdateParser.parseJson then reads
 * back into UpdateVersionResult. download turns OkGo progress into a 0..1 fraction plus the bytes
 * received so far, which VersionUpdatePrompter uses to drive its progress dialog.
 */
package cn.vallevan.fscj.base.manager.version_update;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.data_model.version.UpdateVersionResult;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.util.Map;

public class VersionUpdateHttpService implements IUpdateHttpService {

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {

        // The url and params passed in by the framework are not used; the request always targets
        // RequestUrlConfig.GET_UPDATE_VERSION.
        BaseRequest requestParam = new BaseRequest(RequestUrlConfig.GET_UPDATE_VERSION);
        CjHttpRequest.getInstance()
                .get("update", requestParam, new JsonCallback<BaseResult<UpdateVersionResult>>(false, false) {

                    @Override
                    public void onError(Response<BaseResult<UpdateVersionResult>> response) {
                        if (response != null) {
                            // Forwards the exception carried by the response; a fixed-message
                            // exception is used only when the response itself is null.
                            callBack.onError(response.getException());
                        } else {
                            callBack.onError(new Exception("版本更新失败!"));
                        }
                    }

                    @Override
                    public void onSuccess(BaseResult<UpdateVersionResult> updateResult) {
                        // Only the data payload is serialized back to JSON, so the parser sees
                        // UpdateVersionResult fields and not the BaseResult wrapper.
                        callBack.onSuccess(GsonConvert.toJson(updateResult.getData()));
                    }

                });

    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {

    }

    @Override
    public void download(String url, String path, String fileName, DownloadCallback callback) {
        // The request is tagged with this service instance, grouping all downloads started through
        // it under one tag.
        OkGo.<File>get(url).tag(this).execute(new FileCallback(path, fileName) {

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                callback.onStart();
            }

            @Override
            public void onSuccess(Response<File> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                callback.onError(response.getException());
            }

            @Override
            public void downloadProgress(Progress progress) {
                // Fraction of the file received, from 0 to 1; for example, 512000 of 1024000 bytes
                // gives 0.5.
                float percent = (float) progress.currentSize / (float) progress.totalSize;
                CjLog.i("percent:" + percent, "progress.currentSize:" + progress.currentSize, "progress.totalSize:" + progress.totalSize);
                // The second argument is the byte count received so far, not the total size; the
                // prompter passes it straight to the progress dialog as its current value.
                callback.onProgress(percent, progress.currentSize);
            }

        });
    }

    @Override
    public void cancelDownload(String url) {
    }

}
