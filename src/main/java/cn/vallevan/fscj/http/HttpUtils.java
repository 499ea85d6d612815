/*
 * Single entry point that owns one OkHttpClient and starts each request through a fresh helper
 * object. Every public method first passes the path through HostConfig.appendUrl. It then starts
 * the request on the shared client and attaches the caller's callback last. Results arrive later
 * through each helper's Handler. getInstance creates the object on first call. mActivity is passed
 * only to the GetHttp and PostFileHttp constructors.
 */
package cn.vallevan.fscj.http;

import android.app.Activity;

import cn.vallevan.fscj.constant.HostConfig;
import cn.vallevan.fscj.model.BaseRequest;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpUtils {

    private static HttpUtils httpUtils;
    private OkHttpClient mOkHttpClient;
    private static Activity mActivity;
    /**
     * Works out to 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    int cacheSize = 10 * 1024 * 1024;  // 10 MiB

    private HttpUtils() {
        initHttpClient();
    }

    private OkHttpClient initHttpClient() {
        // Builds the client once per instance, so all requests share its connection pool and
        // dispatcher.
        if (mOkHttpClient == null) {
            mOkHttpClient = getBuilder().build();
        }
        return mOkHttpClient;
    }

    private OkHttpClient.Builder getBuilder() {
        // A server that accepts no connection within 15 s, or stalls a read or write for 20 s,
        // fails the call with an IOException that reaches each helper's failure path.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                ;
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static HttpUtils getInstance() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        return httpUtils;
    }


    /**
     * The callback is attached after goGet has enqueued the call; GetHttp reads the field only
     * when the reply message is handled.
     */
    public void get(String url, GetHttp.HttpGetCallback getCallback) {
        GetHttp httpUtils = new GetHttp(mActivity);
        url = HostConfig.appendUrl(url);
        httpUtils.goGet(url, mOkHttpClient);
        if (getCallback != null) {
            httpUtils.setHttpGetCallback(getCallback);
        }
    }

    /**
     * Sends the file as a "file" part and the type string as a separate "type" form field.
     */
    public void postFile(String url, File file,String type, PostFileHttp.HttpPostCallback httpPostCallback){
        PostFileHttp postFile = new PostFileHttp(mActivity);
        url = HostConfig.appendUrl(url);
        postFile.postFile(mOkHttpClient,url,file,type);
        if (httpPostCallback != null) {
            postFile.setHttpPostCallback(httpPostCallback);
        }
    }

    /**
     * 封装post请求
     */
    public void post(String url, Map<String, String> entity, PostHttp.HttpPostCallback postCallback) {
        PostForm postHttp = new PostForm();
        url = HostConfig.appendUrl(url);
        postHttp.goPost(url, mOkHttpClient, entity);
        if (postCallback != null) {
            postHttp.setPostCallback(postCallback);
        }

    }

    /**
     * Each filePaths key becomes both the part name and the base of the "<key>.jpg" filename; the
     * value is the path on disk.
     */
    public void postFiles(String url, Map<String, String> entity, Map<String, String> filePaths, PostHttp.HttpPostCallback postCallback) {
        PostFile postHttp = new PostFile();
        url = HostConfig.appendUrl(url);
        postHttp.goPostFiles(url, mOkHttpClient, entity, filePaths);
        if (postCallback != null) {
            postHttp.setPostCallback(postCallback);
        }

    }


    public void postFiles2(String url, Map<String, String> entity, Map<String, File> files, PostHttp.HttpPostCallback postCallback) {
        PostFile postHttp = new PostFile();
        url = HostConfig.appendUrl(url);
        postHttp.goPostFiles2(url, mOkHttpClient, files, entity);
        if (postCallback != null) {
            postHttp.setPostCallback(postCallback);
        }

    }

    /**
     * Every path in the list becomes its own part named "file".
     */
    public void postFile(String url, LinkedList<String> paths, PostHttp.HttpPostCallback postCallback){
        PostFile postFile = new PostFile();
        url = HostConfig.appendUrl(url);
        postFile.goPostFile(url,mOkHttpClient,paths);
        if (postCallback != null) {
            postFile.setPostCallback(postCallback);
        }
    }

    /**
     * Uses the request's own URL and its toJson output as the JSON body.
     */
    public void postString(BaseRequest request, PostHttp.HttpPostCallback postCallback) {
        postString(request.getUrl(), request.toJson(), postCallback);
    }

    public void postString(String url, String content, PostHttp.HttpPostCallback postCallback) {
        PostString postHttp = new PostString();
        url = HostConfig.appendUrl(url);
        postHttp.goPostString(url, mOkHttpClient, content);
        if (postCallback != null) {
            postHttp.setPostCallback(postCallback);
        }
    }


}
