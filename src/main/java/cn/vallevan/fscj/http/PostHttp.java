/*
 * Base for the POST helpers. It holds the in-flight Call, the caller's callback and a Handler on
 * the main looper that subclasses use to hand results to the UI thread. Each goPost* method is an
 * empty default. A subclass overrides the one for the body format it sends, and HttpUtils calls
 * that method on a fresh instance.
 */
package cn.vallevan.fscj.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * <pre>
 *   desc   : Post请求
 * </pre>
 */
public abstract class PostHttp {
     protected Call mCall;
     protected HttpPostCallback postCallback;
     /**
      * Uses the main looper explicitly, so a helper can be constructed on any thread and still
      * deliver on the UI thread.
      */
     protected Handler mHandler = new Handler(Looper.getMainLooper()) ;



    /**
     * Cancelling makes OkHttp call onFailure, which the subclasses that forward failures turn into
     * onPostFailure.
     */
    void cancelPost() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    void goPost(String url, OkHttpClient mOkHttpClient, Map<String, String> entity){

    }

    void goPostString(String url, OkHttpClient mOkHttpClient, String json){

    }

    void goPostFile(String url, OkHttpClient mOkHttpClient, LinkedList<String> paths){

    }


    void goPostFiles(String url, OkHttpClient mOkHttpClient, Map<String, String> entity, Map<String,String> paths){

    }

    void goPostFiles2(String url, OkHttpClient mOkHttpClient, Map<String, File> filePaths,Map<String, String> entity){

    }

    public HttpPostCallback getPostCallback() {
        return postCallback;
    }

    public void setPostCallback(HttpPostCallback postCallback) {
        this.postCallback = postCallback;
    }

    public interface HttpPostCallback {
        void onPostResponse(String result);

        void onPostFailure(String errMsg);
    }
}
