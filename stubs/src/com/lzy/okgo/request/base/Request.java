// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry here): the shared part of GET and POST requests.
// execute() posts onStart to the main thread, then builds the OkHttp call (so headers added in onStart count) and
// enqueues it; convertResponse runs on OkHttp's thread; onSuccess or onError, then onFinish, run on the main
// thread. HTTP 404 and 5xx answers go to onError with an HttpException without being converted. A cancelled request
// gets no further callbacks.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {

    protected final String mUrl;
    protected final LinkedHashMap<String, String> mParams = new LinkedHashMap<>();
    private final LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();
    private Object mTag;
    private OkHttpClient mClient;
    private volatile boolean mCanceled;
    private volatile Call mCall;
    private int mRetried;

    /**
     * Nothing is copied from OkGo's common params or headers. OkGo 3 adds them to every new
     * request at this point.
     */
    protected Request(String url) {
        mUrl = url;
    }

    /** Builds the method, URL and body; headers and tag are added by the caller. */
    protected abstract okhttp3.Request.Builder newRequestBuilder();

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        mTag = tag;
        return self();
    }

    public Object getTag() {
        return mTag;
    }

    /** A null key or value is skipped. */
    public R params(String key, String value) {
        if (key != null && value != null) {
            mParams.put(key, value);
        }
        return self();
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                params(entry.getKey(), entry.getValue());
            }
        }
        return self();
    }

    public R headers(HttpHeaders headers) {
        if (headers != null) {
            mHeaders.putAll(headers.headersMap);
        }
        return self();
    }

    public R headers(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
        return self();
    }

    /** Sends this request with the given client instead of OkGo's. */
    public R client(OkHttpClient client) {
        mClient = client;
        return self();
    }

    public void cancel() {
        mCanceled = true;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    public void execute(final AbsCallback<T> callback) {
        OkGo.getInstance().track(this);
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                start(callback);
            }
        });
    }

    private void start(AbsCallback<T> callback) {
        if (mCanceled) {
            OkGo.getInstance().untrack(this);
            return;
        }
        callback.onStart(this);
        Call call;
        try {
            okhttp3.Request.Builder builder = newRequestBuilder().tag(mTag);
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            OkHttpClient client = mClient != null ? mClient : OkGo.getInstance().getOkHttpClient();
            call = client.newCall(builder.build());
        } catch (Exception e) {
            deliver(callback, new Response<T>(null, e, null));
            return;
        }
        mCall = call;
        if (mCanceled) {
            call.cancel();
        }
        call.enqueue(new NetCallback(callback));
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                OkGo.getInstance().untrack(Request.this);
                if (mCanceled) {
                    return;
                }
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    private class NetCallback implements Callback {

        private final AbsCallback<T> mCallback;

        NetCallback(AbsCallback<T> callback) {
            mCallback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Any IOException is retried here while retries remain, using OkGo's one global count.
            // OkGo 3 retries only a SocketTimeoutException and uses the request's own retry count.
            if (!mCanceled && mRetried < OkGo.getInstance().getRetryCount()) {
                mRetried++;
                Call retry = call.clone();
                mCall = retry;
                retry.enqueue(this);
                return;
            }
            deliver(mCallback, new Response<T>(null, e, null));
        }

        @Override
        public void onResponse(Call call, okhttp3.Response raw) {
            Response<T> result;
            try {
                if (raw.code() == 404 || raw.code() >= 500) {
                    result = new Response<>(null, new HttpException("HTTP " + raw.code() + " " + raw.message()), raw);
                } else {
                    result = new Response<>(mCallback.convertResponse(raw), null, raw);
                }
            } catch (Throwable t) {
                result = new Response<>(null, t, raw);
            } finally {
                raw.close();
            }
            deliver(mCallback, result);
        }
    }
}
