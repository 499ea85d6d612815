/*
 * Lazily created singleton that builds OkGo GET and POST requests from request models, tags each
 * with the caller's tag object and runs it with an AbsCallback. GET helpers send the model's
 * toMap(null) as query params. POST helpers send the model as JSON and, for BaseHeadRequest, its
 * request head as headers. getList adds paging: it reports each page, stops the RefreshLayout
 * indicators and advances the request model's page and timestamp in place. File uploads go to
 * FILE_PUT's upload URL, mostly on a separate client with long timeouts.
 */
package cn.bravalin.module_base.network;

import android.content.Context;

import cn.bravalin.module_base.network.base_model.request.BaseHeadRequest;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.network.callback.ListResultCallBack;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.image.CompressPhotoUtils;
import cn.bravalin.module_base.utils.log.CjLog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * describe：网络请求处理
 *
 */
public class CjHttpRequest {

    private CjHttpRequest(){}
    private static CjHttpRequest instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized CjHttpRequest getInstance() {
        if (instance == null) {
            instance = new CjHttpRequest();
        }
        return instance;
    }

    /**
     * Query params come from toMap(null), which is computed twice: once for the log line and once
     * for the request.
     */
    public <K extends BaseRequest, V extends AbsCallback> void get(Object tag, K baseRequest, V callback) {
        GetRequest requesData = OkGo.get(baseRequest.getRequestUrlConfig().getCompletionUrl());
        CjLog.i("get请求  baseRequest:" + GsonConvert.toJson(baseRequest), "toMap:" + GsonConvert.toJson(baseRequest.toMap(null)));
        requesData.params(baseRequest.toMap(null));
        requesData.tag(tag).execute(callback);
    }

    /**
     * K is not used here; the url is requested exactly as given, with no params or headers added.
     */
    public <K extends BaseRequest, V extends AbsCallback> void get(Object tag, String url, V callback) {
        GetRequest requesData = OkGo.get(url);
        requesData.tag(tag).execute(callback);
    }

    /**
     * Fetches one page and updates baseRequest in place, so calling getList again with the same
     * object requests the next page. refreshLayout and listResultCallBack may each be null.
     */
    public <K extends BaseListRequest, V> void getList(Object tag, RefreshLayout refreshLayout, K baseRequest, ListResultCallBack<V> listResultCallBack) {
        GetRequest requesData = OkGo.get(baseRequest.getRequestUrlConfig().getCompletionUrl());
        requesData.params(baseRequest.toMap(null));
        JsonCallback<BaseResult<BaseListResult<V>>> jsonCallback = new JsonCallback<BaseResult<BaseListResult<V>>>(false, true) {
            @Override
            public void onFinish() {
                // Both the refresh and load-more indicators are stopped, whichever gesture started
                // the request.
                super.onFinish();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<V>> baseResult) {
                BaseListResult<V> data = baseResult.getData();
                // A null data skips the whole page: listResultCallBack is not called and the
                // request's page is not advanced.
                if (data != null) {
                    String timeMillis = baseResult.getTimeMillis();
                    int current = data.getCurrent();
                    int total = data.getTotal();
                    int size = data.getSize();
                    List<V> records = data.getRecords();
                    int recordsSize = records.size();
                    if (listResultCallBack != null) {
                        // Called before the end-of-data decision, so the caller receives the page
                        // even when it is the last one.
                        listResultCallBack.onSuccess(current, size, total, records);
                    }
                    // A short page marks the end. For example, size 10 with 7 records ends with no
                    // more data, using finishRefreshWithNoMoreData on page 1 and
                    // finishLoadMoreWithNoMoreData on later pages.
                    if (recordsSize < size) {
                        if (refreshLayout != null) {
                            if (current == 1) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // A full page advances the cursor. For example, 10 of 10 records on page 3
                        // sets current to 4 and stores the server timeMillis for the next call.
                        baseRequest.setCurrent(current + 1);
                        baseRequest.setTimeMillis(timeMillis);
                    }
                }
            }
        };
        requesData.tag(tag).execute(jsonCallback);
    }

    /**
     * 网络请求公共方法，带请求头
     */
    public <K extends BaseHeadRequest, V extends AbsCallback> void addHeadPost(Object tag, K baseBodyRequest, V callback) {
        // Only the request head is sent, as headers; the model's fields are not put in the body.
        PostRequest postRequest = OkGo.post(baseBodyRequest.getRequestUrlConfig().getCompletionUrl());
        postRequest.headers(baseBodyRequest.getRequestHead());
        postRequest.tag(tag).execute(callback);
    }

    /**
     * 传输文件所用okhttpclient构造类，可进行相关设置
     */
    private OkHttpClient.Builder uploadBuilder;

    /**
     * Creates one builder on first use and then reuses it. Each upload calls build() on it, so a
     * later change to the builder affects all later uploads.
     */
    public OkHttpClient.Builder getUploadFileOkHttpClient() {
        if (uploadBuilder == null) {
            uploadBuilder = new OkHttpClient.Builder();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("畅驾");
            //log打印级别，决定了log显示的详细程度
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            //log颜色级别，决定了log在控制台显示的颜色
            loggingInterceptor.setColorLevel(Level.INFO);
            // The logging interceptor is added once, when the shared builder is first created.
            uploadBuilder.addInterceptor(loggingInterceptor);
            //设置超时时间
            uploadBuilder.readTimeout(600L, TimeUnit.SECONDS);
            // Read, write and connect timeouts are each 600 seconds, so an upload phase may run
            // ten minutes before timing out.
            uploadBuilder.writeTimeout(600L, TimeUnit.SECONDS);
            uploadBuilder.connectTimeout(600L, TimeUnit.SECONDS);
        }
        return uploadBuilder;
    }

    /**
     * Combines both POST styles: headers from getRequestHead and the whole model serialized by
     * Gson as the JSON body.
     */
    public <K extends BaseHeadRequest, V extends AbsCallback> void addHeadAndUpJsonPost(Object tag, K baseBodyRequest, V callback) {
        PostRequest postRequest = OkGo.post(baseBodyRequest.getRequestUrlConfig().getCompletionUrl());
        postRequest.headers(baseBodyRequest.getRequestHead());
        // The whole request object is serialized, so every field Gson includes goes into the body.
        postRequest.upJson(GsonConvert.toJson(baseBodyRequest));
        postRequest.tag(tag).execute(callback);
    }

    /**
     * Sends the model as a JSON body with no custom headers.
     */
    public <K extends BaseRequest, V extends AbsCallback> void post(Object tag, K baseBodyRequest, V callback) {
        PostRequest postRequest = OkGo.post(baseBodyRequest.getRequestUrlConfig().getCompletionUrl());
        postRequest.upJson(GsonConvert.toJson(baseBodyRequest));
        postRequest.tag(tag).execute(callback);
    }

    /**
     * The caller supplies a ready JSON string and the URL config directly, with no request model.
     */
    public <V extends AbsCallback> void post(Object tag, RequestUrlConfig requestUrlConfig,
                                             String json, V callback) {
        PostRequest requestData = OkGo.post(requestUrlConfig.getCompletionUrl());
        requestData.upJson(json);
        requestData.tag(tag).execute(callback);
    }

    public <V extends AbsCallback> void uploadSingleFile(Object tag, String filePath, V callback) {
        // Wraps the path in a File; the file is not checked for existence here.
        uploadSingleFile(tag, new File(filePath), callback);
    }

    /**
     * Sends the file under the "file" param, using a client built from the long-timeout upload
     * builder.
     */
    public <V extends AbsCallback> void uploadSingleFile(Object tag, File file, V callback) {
        PostRequest postRequest = OkGo.post(RequestUrlConfig.FILE_PUT.getUploadCompletionUrl()).tag(tag)
                .params("file", file);
        postRequest.client(getUploadFileOkHttpClient().build()).execute(callback);
    }

    public <V extends AbsCallback> void uploadFiles(Object tag, List<File> pathList, V callback) {
        // Every file in the list goes under the same "file" key in one request.
        PostRequest postRequest = OkGo.post(RequestUrlConfig.FILE_PUT.getUploadCompletionUrl()).tag(tag).addFileParams("file", pathList);
        postRequest.client(getUploadFileOkHttpClient().build()).execute(callback);
    }

    /**
     * Compresses the given image paths first, then starts one upload per compressed path, all
     * reporting to the same callback. If compression never calls success, nothing is uploaded.
     */
    public <V extends AbsCallback> void base64UploadFile(Context context, Object tag, V callback, String... imagePathArray) {
        CompressPhotoUtils.newBuilder().setCompressImagePathList(imagePathArray).setCompressCallBack(new CompressPhotoUtils.CompressCallBack() {
            @Override
            public void success(List<String> photoList) {
                for (String photoPath : photoList) {
                    // Each photo gets its own request, so the callback receives one response per
                    // image.
                    uploadImage(tag, photoPath, callback);
                }
            }
        }).build(context);
    }

    /**
     * Posts to the same FILE_PUT upload URL with imagePath as the "file" param value, on OkGo's
     * default client rather than the upload client.
     */
    private <V extends AbsCallback> void uploadImage(Object tag, String imagePath, V callback) {
        PostRequest postRequest = OkGo.post(RequestUrlConfig.FILE_PUT.getUploadCompletionUrl()).params("file", imagePath);
        postRequest.tag(tag).execute(callback);
    }
}
