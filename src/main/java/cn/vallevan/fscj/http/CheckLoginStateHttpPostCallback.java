/*
 * Wraps PostHttp's one-argument success callback in a two-argument one that reports whether the
 * server marked the reply successful. It handles the failure UI itself. The reply JSON is parsed
 * into BaseResult. On failure it shows the login dialog for error code 4003, or otherwise a short
 * toast of the server message, and then passes false with a null result. On success it passes true
 * with the raw JSON.
 */
package cn.vallevan.fscj.http;

import android.app.Activity;

import cn.vallevan.fscj.utils.DialogUtil;
import cn.vallevan.library.base.bean.BaseResult;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.google.gson.Gson;

/**
 * 用于检测用户是否已经登录的网络请求，一般是需要用户登录后才请求的接口
 * 用户不登录，直接在这里就判断出来了，就不用在页面判断了
 * 使用统一的提示弹框提示用户，代码更简洁。
 */
public abstract class CheckLoginStateHttpPostCallback implements PostHttp.HttpPostCallback {
    private Activity mActivity;
    /**
     * Left null by the one-argument constructor; a Gson is then created on the first response and
     * reused for later ones.
     */
    private Gson mGson;

    public CheckLoginStateHttpPostCallback(Activity activity) {
        this(activity,null);
    }

    public CheckLoginStateHttpPostCallback(Activity activity, Gson gson) {
        this.mGson = gson;
        this.mActivity = activity;
    }

    /**
     * Receives true with the unparsed JSON, or false with null after the user has already seen a
     * dialog or toast.
     */
    public abstract void onPostResponse(boolean isSuccess,String result);

    @Override
    public void onPostResponse(String result) {
        if (mGson == null) {
            mGson = new Gson();
        }
        BaseResult baseResult = mGson.fromJson(result, BaseResult.class);
        if (!baseResult.isSuccess()) {
            // 4003：用户未登录
            if (baseResult.getErrorCode() == 4003) {
                DialogUtil.showLoginTipDialog(mActivity);
            } else {
                Toast.makeText(mActivity, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
            }
            onPostResponse(false, null);
        } else {
            onPostResponse(true,result);
        }
    }
}
