// Replacement for XUpdate (com.xuexiang.xupdate, not served by any registry here): the app's network access for the
// version check and the APK download.
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

public interface IUpdateHttpService {

    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    void download(String url, String path, String fileName, DownloadCallback callback);

    void cancelDownload(String url);

    interface Callback {

        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {

        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
