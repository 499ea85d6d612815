/*
 * Handles the "QueryAppConfig" broadcast by posting an app-config query to the server and saving
 * the returned speak and photo-change flags through Configure. onReceive checks the action,
 * getAppConfig builds and sends the request, and the callback parses the reply with Gson.
 */
package cn.vallevan.fscj.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.AppConfigResult;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;

public class AlarmBroadcast extends BroadcastReceiver {
    public static final String ACTION = "QueryAppConfig";
    private static final String TAG = "Broadcast.AlarmBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action reach this receiver but are ignored.
        if (ACTION.equals(intent.getAction())) {
            //获取 App 配置项
            LogUtils.i(TAG,"获取App配置....");
            getAppConfig();
        }
    }

    private void getAppConfig() {
        BaseRequest<Object> request = new BaseRequest<>();
        request.setCode(RequestCode.CODE_QUERY_APP_CONFIG.code);
        // The query needs no parameters, so an empty object fills the data slot; Gson serializes
        // it as {}.
        request.setData(new Object());
        HttpUtils.getInstance().postString(RequestCode.CODE_QUERY_APP_CONFIG.url, new Gson().toJson(request), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostResponse(String result) {
                // Gson turns the String into a quoted, escaped JSON string for the log only; the
                // raw reply is what gets parsed below.
                PLog.out("查询App配置 后台返回:",new Gson().toJson(result));
                LogUtils.i(TAG,"调用查询App配置接口");
                AppConfigResult data = new Gson().fromJson(result, AppConfigResult.class);
                // Configure changes only on a successful reply with non-null data; otherwise the
                // flags already stored stay as they were.
                if(data.isSuccess()){
                    AppConfigResult.DataBean dataBean = data.getData();
                    if (dataBean!=null){
                        boolean canSpeak = dataBean.isCanSpeak();
                        boolean canChangePhoto = dataBean.isCanChangePhoto();
                        Configure.setCanSpeak(canSpeak);
                        Configure.setCanChangePhoto(canChangePhoto);
                    }
                }
            }

            // A failed post does nothing, so the previously stored flags remain in effect.
            @Override
            public void onPostFailure(String error) {

            }
        });
    }



}
