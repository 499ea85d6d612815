/*
 * Sends a form-encoded POST with the login token and hands the parsed reply to PostHttp's callback
 * on the main thread. goPost builds the FormBody from the map and enqueues it on the shared
 * client. The response runnable then chooses onPostResponse or onPostFailure from BaseResult. When
 * the server reports failure, it also shows a short toast of the server message, using the
 * application instance as the toast's context.
 */
package cn.vallevan.fscj.http;

import cn.vallevan.fscj.app.FacjApplication;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.library.base.bean.BaseResult;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PostForm extends PostHttp {

    @Override
    public void goPost(String url, OkHttpClient mOkHttpClient, Map<String, String> params) {
        // params must be non-null; an empty map still sends a POST with an empty form body.
        FormBody body = getFormBody(params).build();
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
        if (body != null) {
            requestBuilder.post(body);
        }
        mCall = mOkHttpClient.newCall(requestBuilder.build());
        mCall.enqueue(new Callback() {
                          @Override
                          public void onFailure(Call call, final IOException e) {
                              // Posted through PostHttp's main-looper handler so the callback runs
                              // on the UI thread.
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
                              // The whole body is read and closed on the worker thread and logged
                              // before dispatch.
                              final String result = response.body().string();
                              PLog.out("请求结果", result);
                              mHandler.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (postCallback != null) {
                                          Gson gson = new Gson();
                                          BaseResult baseResult;
                                          try {
                                              // Malformed JSON and an empty body both end with
                                              // baseResult null, which routes the raw text to
                                              // onPostFailure.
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
                                              postCallback.onPostFailure(baseResult.getMsg());
                                              // The toast follows the callback and uses the
                                              // application instance as its context, so no
                                              // Activity is needed.
                                              Toast.makeText(FacjApplication.getInstance(), baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                                          }

                                      }


                                  }

                              });
                          }
                      }

        );
    }

    /**
     * 创建FormBody
     */
    private FormBody.Builder getFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        String key;
        String value;
        // Pairs are added in the map's iteration order, and FormBody percent-encodes each name and
        // value.
        for (Object obj_key : params.keySet()) {
            key = String.valueOf(obj_key);
            value = params.get(key);
            PLog.out("post参数",key + "     " + value);
            builder.add(key, value);
        }
        return builder;
    }


}
