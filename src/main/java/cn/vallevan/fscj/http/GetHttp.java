/*
 * Sends one asynchronous GET through a caller-supplied OkHttpClient and hands the outcome back on
 * the thread that owns mHandler. goGet builds the request with charset and language headers and an
 * optional login token, then enqueues it. The OkHttp callback sends either the body (what 105) or
 * the failure message (what 104) to mHandler, which calls the registered HttpGetCallback. The
 * callback field is read only when a message is handled, not when the request is sent. mCall keeps
 * the latest call so cancelGet can stop it.
 */
package cn.vallevan.fscj.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.vallevan.fscj.utils.Configure;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetHttp {
    private Call mCall;
    private HttpGetCallback httpGetCallback;
    private Activity mActivity;

    public GetHttp(Activity activity) {
        mActivity = activity;
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Carries the body text that onResponse read on the OkHttp worker thread.
                case 105:
                    String result = (String) msg.obj;
                    if (httpGetCallback != null) {
                        httpGetCallback.onGetResponse(result);
                    }
                    break;
                // Carries the IOException message, which may be null.
                case 104:
                    if (httpGetCallback != null) {
                        String errorMessage = (String) msg.obj;
                        httpGetCallback.onGetFailure(errorMessage);
                    }
                    break;
            }
        }
    };

    /**
     * get请求，子线程请放吧UI更新操作
     */
    void goGet(String url, OkHttpClient mOkHttpClient) {
        Request.Builder request = new Request.Builder()
                .url(url);
        request.method("GET", null);
        //request设置Header
        request.header("Accept-Charset", "utf-8")
                .header("Accept-Language", "en-us,zh-ch");
        String token = Configure.getLoginToken();
        // With no stored token the header is left out entirely rather than sent empty.
        if (token != null) {
            request.header("token", token);
        }
        // 发送get请求，并获取服务器返回的数据
        mCall = mOkHttpClient.newCall(request.build());
        mCall.enqueue(new CommCallBackImpl(url) {
            @Override
            public void onFailure(String errorMessage, Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 104;
                msg.obj = errorMessage;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A message is posted only when cacheResponse is null; otherwise neither callback
                // method runs for this request.
                Response cache = response.cacheResponse();
                if (cache == null) {
                    // string() reads the whole body into memory and closes it, on the worker
                    // thread, so only a String crosses to the handler.
                    String result = response.body().string();
                    Message msg = Message.obtain();
                    msg.what = 105;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 取消get请求
     */
     void cancelGet() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    public HttpGetCallback getHttpGetCallback() {
        return httpGetCallback;
    }

    public void setHttpGetCallback(HttpGetCallback httpGetCallback) {
        this.httpGetCallback = httpGetCallback;
    }

    public interface HttpGetCallback {
        void onGetResponse(String result);

        void onGetFailure(String errorMsg);
    }
}
