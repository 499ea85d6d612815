/*
 * Posts a JSON string with the login token and interprets the reply on the main thread by server
 * error code. goPostString builds an application/json body and enqueues it through
 * CommCallBackImpl. The response runnable parses BaseResult. Success goes to onPostResponse. A
 * TokenInvalid code clears the stored login info and reports the message only if it is non-empty.
 * A TokenIsNull code produces no callback. Any other failure reports the server message.
 * Exceptions raised while parsing or dispatching are logged and reach no callback.
 */
package cn.vallevan.fscj.http;

import android.text.TextUtils;
import android.util.Log;

import cn.vallevan.fscj.constant.ErrorCodeEnum;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.library.base.bean.BaseResult;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <pre>
 *   desc   : Post请求
 * </pre>
 */
public class PostString extends PostHttp {
    /**
     * The charset in the type makes RequestBody.create encode the JSON string as UTF-8.
     */
    public final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = "PostString_Error";
    @Override
    void goPostString(String url, OkHttpClient mOkHttpClient, String json) {
        PLog.out("post参数", json);
        RequestBody body = RequestBody.create(JSON, json);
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
        mCall.enqueue(new CommCallBackImpl(url) {
                          @Override
                          public void onFailure(final String errorMessage, Call call, IOException e) {
                              PLog.out("请求结果", "失败");
                              mHandler.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (postCallback != null) {
                                          postCallback.onPostFailure(errorMessage);
                                      }
                                  }
                              });
                          }

                          @Override
                          public void onResponse(Call call, final Response response) throws IOException {
                              // The body is read and closed on the OkHttp thread; final so the
                              // main-thread runnable can capture it.
                              final String result = response.body().string();
                              mHandler.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (postCallback != null) {
                                          if(result == null){
                                              LogUtils.e(TAG,String.format("接口:%s  响应url:%s  响应结果:%s",
                                                      RequestCode.getCodeDesc(response.request().url().toString()),response.request().url().toString(),result));
                                          }else{
                                              try{
                                                  Gson gson = new Gson();
                                                  // An empty body makes Gson return null, so isSuccess
                                                  // throws NullPointerException, which lands in the
                                                  // catch below.
                                                  BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                                                  // Checks run in order: success, then TokenInvalid,
                                                  // then every other code except TokenIsNull.
                                                  if (baseResult.isSuccess()) {
                                                      postCallback.onPostResponse(result);
                                                  } else if(baseResult.getErrorCode() == ErrorCodeEnum.TokenInvalid.errorCode){
                                                      // The stored login info is cleared before the
                                                      // callback runs, so the callback already sees a
                                                      // logged-out state.
                                                      Configure.clearLoginInfo();
                                                      // With an empty message, a token-invalid reply calls
                                                      // neither callback method.
                                                      if(!TextUtils.isEmpty(baseResult.getMsg())){
                                                          postCallback.onPostFailure(baseResult.getMsg());
                                                      }
                                                  } else if(baseResult.getErrorCode() != ErrorCodeEnum.TokenIsNull.errorCode) {
                                                      postCallback.onPostFailure(baseResult.getMsg());
                                                  }
                                              }catch(Exception e){
                                                  e.printStackTrace();
                                                  Log.e(TAG,String.format("接口:%s 响应url:%s",
                                                          RequestCode.getCodeDesc(response.request().url().toString()),response.request().url().toString()),e);
                                              }
                                          }
                                      }
                                  }

                              });
                          }
                      }

        );
    }

}
