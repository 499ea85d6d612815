/*
 * Sends synchronous form-POST and GET requests through one shared OkHttp client, after moving
 * every address onto the server host that HostConfig reports. resolveUrl builds the final address
 * and execute performs the call, turning any failure into null. The two public methods differ only
 * in whether a form body is built.
 */
package cn.bravalin.trafficapp.util;

import android.text.TextUtils;
import android.util.Log;

import cn.bravalin.module_base.network.HostConfig;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.NameValuePair;

/**
 * 同步的 HTTP 请求（调用方都在子线程里调用）。请求只发往应用设置的服务器（cj_config 的 keyHost）：
 * 地址里的主机部分一律换成它，只保留路径和参数；没有设置服务器时不发请求。
 * 成功时返回响应正文，失败（无服务器、网络错误、非 2xx）时返回 null。
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";
    /**
     * The shared client reuses its connection pool across calls; a connect longer than 10 s or a
     * read gap longer than 20 s fails the request, which then returns null.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /** 以表单 POST 提交 params。 */
    public static String PostStringFromUrl(String url, List<NameValuePair> params) {
        String fullUrl = resolveUrl(url);
        if (fullUrl == null) {
            return null;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair pair : params) {
                // Null values are sent as empty strings so the form builder is never given null.
                form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        return execute(fullUrl, form.build());
    }

    public static String GetStringFromUrl(String url) {
        String fullUrl = resolveUrl(url);
        if (fullUrl == null) {
            return null;
        }
        return execute(fullUrl, null);
    }

    /**
     * 把地址换到应用设置的服务器上：去掉协议和主机，只留路径和参数（相对地址原样接上）。
     * 没有设置服务器或地址为空时返回 null。
     */
    public static String resolveUrl(String url) {
        String host = HostConfig.getCurHost();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(url)) {
            return null;
        }
        String path = url;
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash >= 0 ? path.substring(slash) : "/";
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // Trimming one trailing slash avoids a double slash where host and path are joined.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + path;
    }

    /** body 为 null 时发 GET。 */
    private static String execute(String url, RequestBody body) {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (body != null) {
                builder.post(body);
            }
            try (Response response = CLIENT.newCall(builder.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e(TAG, url + " -> " + response.code());
                    return null;
                }
                return response.body().string();
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, url + " -> " + e);
            return null;
        }
    }
}
