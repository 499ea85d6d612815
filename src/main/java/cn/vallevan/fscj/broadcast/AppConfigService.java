/*
 * Runs the same app-config query as AlarmBroadcast whenever the service is started: it posts a
 * request with the config code and an empty data object, then saves the speak and photo-change
 * flags from a successful reply into Configure. IntentService calls onHandleIntent on its own
 * worker thread, one intent at a time.
 */
package cn.vallevan.fscj.broadcast;

import android.app.IntentService;
import android.content.Intent;

import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.AppConfigResult;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;

public class AppConfigService extends IntentService {
    public AppConfigService() {
        // The string names the worker thread that IntentService creates.
        super("AppConfigService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        BaseRequest<Object> request = new BaseRequest<>();
        request.setCode(RequestCode.CODE_QUERY_APP_CONFIG.code);
        request.setData(new Object());
        HttpUtils.getInstance().postString(RequestCode.CODE_QUERY_APP_CONFIG.url, new Gson().toJson(request), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostResponse(String result) {
                PLog.out("查询App配置 后台返回:",new Gson().toJson(result));
                AppConfigResult data = new Gson().fromJson(result, AppConfigResult.class);
                // Flags are written only when the reply reports success and carries data; a failed
                // post or an unsuccessful reply leaves the earlier values unchanged.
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

            @Override
            public void onPostFailure(String error) {

            }
        });
    }

}
