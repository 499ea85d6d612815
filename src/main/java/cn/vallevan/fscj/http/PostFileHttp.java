/*
 * Uploads one file plus a type field as a multipart form and returns the outcome through its own
 * callback interface on the handler's thread. postFile builds the body and enqueues it on the
 * given client. The OkHttp callback wraps the result in a Message, either the body (what 105) or
 * the error (what 104), and sends it to mHandler. handleMessage parses the body as BaseResult and
 * picks onPostResponse or onPostFailure. Unlike the PostHttp subclasses, no login token header is
 * sent. HttpPostCallback here is a separate interface from PostHttp.HttpPostCallback, though it
 * has the same two methods.
 */
package cn.vallevan.fscj.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.vallevan.library.base.bean.BaseResult;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <pre>
 *   desc   : Post请求
 * </pre>
 */
public class PostFileHttp {

    private Call mCall;
    private HttpPostCallback httpPostCallback;
    private Activity mActivity;

    public PostFileHttp(Activity activity) {
        mActivity = activity;
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 105:
                    String result = (String) msg.obj;

                    if (httpPostCallback != null) {
                        Gson gson = new Gson();

                        // Stays null when Gson throws JsonParseException, the supertype of
                        // JsonSyntaxException, or when the body is empty.
                        BaseResult baseResult = null;
                        try {
                            baseResult = gson.fromJson(result, BaseResult.class);
                        } catch (JsonParseException ignored) {
                        }
                        if (baseResult == null) {
                            // The raw body, for example a non-JSON error page, becomes the failure
                            // message.
                            httpPostCallback.onPostFailure(result);
                        } else if (baseResult.isSuccess()) {
                            httpPostCallback.onPostResponse(result);
                        } else {
                            httpPostCallback.onPostFailure(baseResult.getMsg());
                        }

                    }

                    break;
                case 104:
                    if (httpPostCallback != null) {
                        String errorMessage = (String) msg.obj;
                        // Carries the IOException message, which can be null.
                        httpPostCallback.onPostFailure(errorMessage);
                    }
                    break;
            }
        }
    };


    void postFile(OkHttpClient mOkHttpClient, final String url, File file, String type) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //MediaType.parse() 里面是上传的文件类型。
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
        //参数分别为， 请求key ，文件名称 ， RequestBody
        builder.addFormDataPart("file", file.getName(), body);
        builder.addFormDataPart("type",type);
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(new CommCallBackImpl(url){
                          @Override
                          protected void onFailure(String url, Call call, IOException e) {
                              Message msg = Message.obtain();
                              msg.what = 104;
                              msg.obj = e.getMessage();
                              mHandler.sendMessage(msg);
                          }

                          @Override
                          public void onResponse(Call call, final Response response) throws IOException {
                              Response cache = response.cacheResponse();
                              // A Message is sent only when cacheResponse is null; otherwise no
                              // callback method runs.
                              if (cache == null) {
                                  String result = response.body().string();
                                  Message msg = Message.obtain();
                                  msg.what = 105;
                                  msg.obj = result;
                                  mHandler.sendMessage(msg);
                              }
                          }

                      }

        );
    }


    public HttpPostCallback getHttpPostCallback() {
        return httpPostCallback;
    }

    public void setHttpPostCallback(HttpPostCallback httpPostCallback) {
        this.httpPostCallback = httpPostCallback;
    }

    public interface HttpPostCallback {
        void onPostResponse(String result);

        void onPostFailure(String errorMsg);
    }
}
