package cn.vallevan.fscj.http;

import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.library.base.bean.BaseResult;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostFile extends PostHttp {

    @Override
    void goPostFile(String url, OkHttpClient mOkHttpClient, LinkedList<String> paths) {
        if (paths == null){
            new NullPointerException("　图片地址path不能为null。。。。。。");
        }
        Request.Builder requestBuilder = new Request.Builder();
        String token = Configure.getLoginToken();
        if (token != null) {
            // The token header is added only when a login token is stored.
            requestBuilder.header("token", token);
        }
        if (url == null) {
            new NullPointerException("　url不能为null。。。。。。");
        } else {
            requestBuilder.url(url);
        }
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // A null list throws NullPointerException in this loop, and an empty list makes build()
        // below throw IllegalStateException because a multipart body needs at least one part.
        for (String path:paths){
            File file = new File(path);
            // The file is read from disk only when OkHttp writes the request, so a missing file
            // surfaces as an IOException in onFailure rather than here.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            // Every part shares the field name "file", so the server receives them as repeated
            // values; the filename is the path's last segment.
            requestBody.addFormDataPart("file", file.getName(), fileBody);
        }

        requestBuilder.post(requestBody.build());
        mCall = mOkHttpClient.newCall(requestBuilder.build());
        mCall.enqueue(new Callback() {
                          @Override
                          public void onFailure(Call call, final IOException e) {
                              PLog.out("上传文件", "失败");
                              // Both outcomes are posted to the main looper so the callback may
                              // touch views.
                              mHandler.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (postCallback != null) {
                                          postCallback.onPostFailure(e.getMessage());
                                      }
                                  }
                              });
                          }

                          @Override
                          public void onResponse(Call call, Response response) throws IOException {
                              // The body is read and closed on the OkHttp thread; only the
                              // resulting String is handed to the runnable.
                              final String result = response.body().string();
                              mHandler.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (postCallback != null) {
                                          Gson gson = new Gson();
                                          BaseResult baseResult;
                                          try {
                                              // Malformed JSON (JsonSyntaxException) and empty
                                              // text both leave baseResult null, which sends the
                                              // raw text to onPostFailure.
                                              baseResult = gson.fromJson(result, BaseResult.class);
                                          } catch (JsonSyntaxException ex) {
                                              baseResult = null;
                                          }
                                          if (baseResult == null) {
                                              postCallback.onPostFailure(result);
                                              return;
                                          }
                                          if (baseResult.isSuccess()) {
                                              postCallback.onPostResponse(result);
                                          } else {
                                              // A well-formed reply that reports failure passes
                                              // only the server's message, not the full JSON.
                                              postCallback.onPostFailure(baseResult.getMsg());
                                          }

                                      }

                                  }

                              });
                          }
                      }

        );
    }

    @Override
    void goPostFiles(String url, OkHttpClient mOkHttpClient, Map<String, String> params, Map<String,String> filePaths) {
        // Both maps are read before anything else, so either being null throws here.
        MultipartBody body = getFileFormBody(params,filePaths).build();
        Request.Builder requestBuilder = new Request.Builder();
        if (url == null) {
            new NullPointerException("　url不能为null。。。。。。");
        } else {
            requestBuilder.url(url);
        }
        if (body != null) {
            requestBuilder.post(body);
        }
        mCall = mOkHttpClient.newCall(requestBuilder.build());
        mCall.enqueue(new Callback() {
                          @Override
                          public void onFailure(Call call, IOException e) {
                          }

                          @Override
                          public void onResponse(Call call, Response response) throws IOException {
                              // Closing the body returns the connection to the client's pool.
                              response.body().close();
                          }
                      }

        );
    }

    /**
     * 创建FormBody
     */
    private MultipartBody.Builder getFileFormBody(Map<String, String> params, Map<String, String> filePaths) {
        // Every file part is declared image/png and named "<key>.jpg". For example, key "avatar"
        // with path "/sdcard/a.png" gives part name "avatar", filename "avatar.jpg" and that
        // file's bytes.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        //非集合数据的封装
        String key;
        String key_path;
        // Text parts are added first and file parts after them, each in its map's iteration order.
        for (Object obj_key : params.keySet()) {
            key = String.valueOf(obj_key);
            builder.addFormDataPart(key, params.get(key));
        }
        //文件上传数据的封装
        for (Object obj_file : filePaths.keySet()) {
            key = String.valueOf(obj_file);
            key_path = filePaths.get(key);
            builder.addFormDataPart(key, key + ".jpg", RequestBody.create(MEDIA_TYPE_PNG, new File(key_path)));
        }
        return builder;
    }
}
