// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry here): own code written from the project's
// callers, on OkHttp 3.12. Holds the shared client, posts callbacks to the main thread and cancels requests by tag.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    /** Requests between execute() and their last callback; cancelTag and cancelAll look here. */
    private final List<Request<?, ?>> mPending = new ArrayList<>();
    private OkHttpClient mClient;
    private int mRetryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Nothing to set up: no cookie store or cache is kept. */
    public OkGo init(Application app) {
        return this;
    }

    public synchronized OkGo setOkHttpClient(OkHttpClient client) {
        mClient = client;
        return this;
    }

    /** NO_CACHE is the only mode, so nothing is cached and the cache time is not used. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** How many times a request that failed with an IOException is sent again. */
    public synchronized OkGo setRetryCount(int retryCount) {
        mRetryCount = Math.max(0, retryCount);
        return this;
    }

    public synchronized int getRetryCount() {
        return mRetryCount;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            mClient = new OkHttpClient();
        }
        return mClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /** Cancels the requests whose tag equals the given one; they get no further callbacks. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Request<?, ?> request : snapshot()) {
            if (tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    public void cancelAll() {
        for (Request<?, ?> request : snapshot()) {
            request.cancel();
        }
    }

    public synchronized void track(Request<?, ?> request) {
        mPending.add(request);
    }

    public synchronized void untrack(Request<?, ?> request) {
        mPending.remove(request);
    }

    private synchronized List<Request<?, ?>> snapshot() {
        return new ArrayList<>(mPending);
    }
}
