/*
 * Singleton that drives sign-in and sign-out. toLoginActivity tries the one-click flow when the
 * verification SDK is initialised and usable and the phone-state permission is granted; otherwise
 * it opens the SMS-code LoginActivity. The one-click flow reports back through this class's
 * OnJGLoginAuthListener methods, and onSuccess hands the token to sendLoginRequest. That request
 * tracks the result by the top page, saves the LoginResult and queries user info.
 * silentLoginRequest refreshes the stored token, and quitLogin clears local state and then
 * broadcasts QUIT_LOGIN on the event bus.
 */
package cn.vallevan.fscj.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.quicklogin.sdk.open.LoginAuthActivity;

import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseHeadRequest;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.permission.CjPermission;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.data_model.login.request.JgLoginRequest;
import cn.vallevan.fscj.data_model.login.result.LoginResult;
import cn.vallevan.fscj.ui.login.LoginActivity;
import cn.vallevan.fscj.widget.dialog.CommDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.lzy.okgo.model.Response;
import com.garlevel.tracker.TrackManager;

import java.util.List;

/**
 * 功能描述：登录控制类
 */
public class CjLoginManager implements JGLoginBuilder.OnJGLoginAuthListener {

    private static CjLoginManager instance;
    public static String loginType="手机验证码登录";
    private CommDialog mCloseLoginActivityDialog;

    private CjLoginManager() {
    }

    /**
     * Creates the instance lazily; synchronized so two first calls on different threads cannot
     * create two instances.
     */
    public static synchronized CjLoginManager getInstance() {
        if (instance == null) {
            instance = new CjLoginManager();
        }
        return instance;
    }

    /**
     * 跳转一键登录界面
     */
    public void toLoginActivity(final Context context) {
        // Both checks must pass: init succeeded and checkVerifyEnable accepts this device. If
        // either fails, the user goes straight to LoginActivity with no permission prompt.
        if (JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(context)) {
            //如果一键登录可用则尝试用一键登录
            PermissionUtils.permission("android.permission.READ_PHONE_STATE")
                    .explain((activity, shouldRequest, request) -> {
                        // The phone-state hint is shown before the system prompt, and
                        // request.start(true) then carries on with the request.
                        CjPermission.addPermissionExplainText(activity, context.getString(R.string.common_permissionPhoneHint));
                        request.start(true);
                    }).rationale((activity, request) -> request.again(true)).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    CjLog.i("onGranted");
                    // Registers this manager as the listener, so the outcome arrives in onSuccess
                    // or onOtherLogin below.
                    JGLoginBuilder.with(context)
                            .setOnJGLoginAuthListener(CjLoginManager.this)
                            .build();
                }

                @Override
                public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                    // Any denial, temporary or permanent, falls back to the SMS-code page, so the
                    // user can still log in.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }

            }).request();
        } else {
            //不支持一键登录则直接跳转到验证码登录页面
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * 极光发起预取号接口
     */
    public void jgPreLogin(final Context context){
        if(context==null){
            return;
        }
        // Pre-fetches the number with a 5000 ms timeout. The callback only logs the code and
        // message, so a failed pre-fetch changes nothing here.
        JVerificationInterface.preLogin(context, 5000, (code, message) -> {
            CjLog.dTag("极光","极光一键登录预取号:["+code+"] message="+message);
        });
    }

    /**
     * 退出登录
     */
    public void quitLogin(){
        // Local stored data is cleared first, so listeners of the QUIT_LOGIN event sent at the end
        // see the logged-out state.
        CjSpUtils.clear();

        //清除登录预取号缓存
        JVerificationInterface.clearPreLoginCache();

        //清除行为记录缓存
        UserInteractionInfoManager.getInstance().clearListCache();

        //埋点统计退出登录
        TrackManager.signOut();

        // The event carries a null payload; only the id matters to receivers.
        EventMessage<Integer> eventMessage = new EventMessage<>(EventId.QUIT_LOGIN, null);
        EventBusUtils.sendEvent(eventMessage);
    }

    /**
     * 静默登陆请求
     * @param context
     */
    public void silentLoginRequest(Context context){
        BaseRequest baseRequest = new BaseRequest(RequestUrlConfig.SILENT_LOGIN);
        // Both the error and the success branch end in queryUserInteractionList, so the
        // interaction list is fetched whether or not the token refresh worked.
        CjHttpRequest.getInstance().get(context, baseRequest, new JsonCallback<BaseResult<String>>(false, false) {
            @Override
            public void onError(Response<BaseResult<String>> response) {
                super.onError(response);

                //登录失败，也获取一下行为记录
                UserInteractionInfoManager.getInstance().queryUserInteractionList();
            }

            @Override
            public void onSuccess(BaseResult<String> result) {
                // The refreshed token is the response's data field and replaces the cached token.
                String token = result.getData();
                CjLog.i("更新Token:"+token);
                UserInfoCacheManager.updateToken(token);

                //获取行为记录
                UserInteractionInfoManager.getInstance().queryUserInteractionList();
            }
        });
    }

    /**
     * 登陆请求
     */
    public <K extends BaseHeadRequest> void sendLoginRequest(Context context, K request){

        // Shared by every login path. On success it tracks the result, updates the push token,
        // saves the LoginResult, then queries user info with the real-name flag from the result.
        CjHttpRequest.getInstance().addHeadPost(this, request, new JsonCallback<LoginResult>(LoginResult.class) {
            @Override
            public void onSuccess(LoginResult result) {
                CjToast.showShort("登录成功");

                // Which page is on top decides which tracking label the result is recorded under.
                Activity topActivity = ActivityUtils.getTopActivity();
                if (!topActivity.isDestroyed()) {
                    // CtLoginActivity belongs to the verification SDK's one-click pages.
                    boolean isShanYanLpLoginResult = topActivity instanceof CtLoginActivity;
                    if (isShanYanLpLoginResult) {
                        AliQtTracker.trackLpLoginResult("一键登录", true, "");
                    }
                    // A CtLoginActivity on top is tracked only under the one-click label above.
                    if (topActivity instanceof LoginAuthActivity || topActivity instanceof GenLoginAuthActivity || topActivity instanceof LoginActivity) {
                        AliQtTracker.trackLpLoginResult("手机验证码登录", true, "");
                    }
                }

                // The push token update and saveLoginResultToSp run before the user-info query is
                // sent.
                MessagePushManager.updateToken(context);

                //保存登录信息
                CjUserInfoManager.getInstance().saveLoginResultToSp(result);

                // With a null context the login is still saved and tracked; only the user-info
                // query, which needs a context, is skipped.
                if (context != null) {
                    //查询个人信息
                    CjUserInfoManager.getInstance().queryUserInfoRequest(context, result.isReal_name());
                }
            }

            @Override
            public void onError(Response<LoginResult> response) {
                // Mirrors onSuccess, with the exception's message passed as the failure reason.
                Activity topActivity = ActivityUtils.getTopActivity();
                if (!topActivity.isDestroyed()) {
                    boolean isShanYanLpLoginResult = topActivity instanceof CtLoginActivity;
                    if (isShanYanLpLoginResult) {
                        AliQtTracker.trackLpLoginResult("一键登录", false, response.getException().getMessage());
                    }
                    // Same rule as onSuccess: a CtLoginActivity on top records the failure only
                    // under the one-click label.
                    if (topActivity instanceof LoginAuthActivity || topActivity instanceof GenLoginAuthActivity || topActivity instanceof LoginActivity) {
                        AliQtTracker.trackLpLoginResult("手机验证码登录", false, response.getException().getMessage());
                    }
                }
                // Base error handling runs last, after tracking has read the exception message.
                super.onError(response);
            }
        });
    }

    @Override
    public void onOtherLogin(Context context, JGLoginBuilder.JGLoginErrorCode code) {
        CjLog.d("code:" + code.code, "errorMessage:" + code.errorDesc);
        // A user closing the auth page is the only code that does not fall back to LoginActivity;
        // any other one-click failure opens the SMS-code page.
        if (code != JGLoginBuilder.JGLoginErrorCode.CLOSE_AUTH_PAGE) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    public void onSuccess(Context context, String token) {
        CjLog.d("token:" + token);

        // Wraps the one-click token in a request for the JG_LOGIN URL and reuses sendLoginRequest,
        // so tracking and saving are the same as for other logins.
        JgLoginRequest jgLoginRequest = new JgLoginRequest(RequestUrlConfig.JG_LOGIN);
        jgLoginRequest.setJgLoginToken(token);
        sendLoginRequest(context, jgLoginRequest);
    }

    /**
     * 设置登录页面提示框
     */
    private void closeLoginActivityTip() {
        if (mCloseLoginActivityDialog == null) {
            //获当前Activity
            Activity topActivity = ActivityUtils.getTopActivity();
            CjLog.i("topActivity:" + topActivity);
            if (topActivity == null || topActivity.isFinishing()) {
                return;
            }
            mCloseLoginActivityDialog = new CommDialog(topActivity, topActivity.getString(R.string.text_close_login_activity_tip))
                    .setOnCloseListener((dialog, isClose) -> {
                        if (isClose) {
                            dialog.dismiss();
                        } else {
                            ActivityUtils.finishActivity(topActivity);
                        }
                    });
        }
        mCloseLoginActivityDialog.show();
    }
}
