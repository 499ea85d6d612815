/*
 * Fetches the signed-in user's profile after login, keeps login and profile data as JSON in the
 * CjSpUtils store, and closes whichever login screen is left on top. A successful profile request
 * runs a fixed chain: save to the store, report sign-in to tracking, load the user's interaction
 * list, broadcast LOGIN_SUCCESS, optionally open the profile-completion screen, then finish login
 * activities. updateUserInfo later merges edits into the "user_info" JSON written by
 * saveUserInfoToSp. The single instance also holds the current location in memory.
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
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.jiguang.verifysdk.CtLoginActivity;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.login.result.LoginResult;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;
import cn.vallevan.fscj.ui.login.LoginActivity;
import cn.vallevan.fscj.ui.login.PerfectingInformationActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.garlevel.tracker.TrackManager;

public class CjUserInfoManager {

    private static CjUserInfoManager instance;

    private CjUserInfoManager(){

    }

    /**
     * Lazily creates the single instance; synchronized so two threads making the first call at
     * once cannot each build one.
     */
    public synchronized static CjUserInfoManager getInstance(){
        if(instance == null){
            instance = new CjUserInfoManager();
        }
        return instance;
    }

    /**
     * 获取个人信息
     */
    public void queryUserInfoRequest(Context context, boolean isNew) {
        // Only the success callback is overridden, so on failure none of the steps below run:
        // nothing is saved, no event is sent and no screen is closed.
        final BaseRequest request = new BaseRequest(RequestUrlConfig.QUERY_USER_INFO);
        CjHttpRequest.getInstance().get(context, request, new JsonCallback<BaseResult<UserInfoResult>>() {

            @Override
            public void onSuccess(BaseResult<UserInfoResult> baseResult) {
                // The profile is saved before signIn, which takes its id from UserInfoCacheManager
                // rather than from userInfo.
                UserInfoResult userInfo = baseResult.getData();
                //保存用户信息到SP
                saveUserInfoToSp(userInfo);
                //用户信息埋点
                TrackManager.signIn(UserInfoCacheManager.getUserId());
                //请求用户的互动列表
                UserInteractionInfoManager.getInstance().queryUserInteractionList();

                //发送登录成功消息
                EventBusUtils.sendEvent(new EventMessage<>(EventId.LOGIN_SUCCESS, userInfo));

                // For a newly registered user the completion screen is started before any login
                // activity is finished.
                if (isNew){
                    context.startActivity(new Intent(context, PerfectingInformationActivity.class));
                }
                // context is finished only when it is a LoginActivity; any other context is left
                // open.
                if (context instanceof LoginActivity){
                    ((LoginActivity) context).finish();
                }
                // The top activity may be a one-tap login screen instead of LoginActivity. Each
                // recognised type is finished here. Its login result was already tracked by
                // CjLoginManager.sendLoginRequest.
                Activity activity = ActivityUtils.getTopActivity();
                // Skips a top activity that is already destroyed; the three type checks are
                // independent, and only the one matching type is finished.
                if (!activity.isDestroyed()) {
                    if (activity instanceof LoginAuthActivity){
                        activity.finish();
                    }
                    if (activity instanceof CtLoginActivity){
                        activity.finish();
                    }
                    if (activity instanceof GenLoginAuthActivity){
                        activity.finish();
                    }
                }
            }

        });
    }




    /**
     * Current location, held only in memory on the singleton and never written to the CjSpUtils
     * store.
     */
    private LocationBean mCurLocationBean;

    /**
     * 保存登录信息到SP中
     */
    public void saveLoginResultToSp(LoginResult loginResult){
        // The bare token and the full LoginResult JSON are stored under separate keys.
        CjSpUtils.put("token", loginResult.getAccess_token());
        CjSpUtils.put("login_info", GsonConvert.toJson(loginResult));
    }

    /**
     * 保存用户信息到SP中
     */
    public void saveUserInfoToSp(UserInfoResult userInfoResult){
        // userId is stored on its own besides the full JSON under "user_info", the key
        // updateUserInfo reads back.
        CjSpUtils.put("userId", userInfoResult.getUserId());
        CjSpUtils.put("user_info", GsonConvert.toJson(userInfoResult));
    }

    /**
     * 更新用户信息
     * @param userInfo userInfo
     */
    public void updateUserInfo(UserInfoResult userInfo) {
        String userInfoStr = CjSpUtils.getString("user_info");
        // Without an incoming profile or a cached one there is nothing to merge, so the store is
        // left unchanged.
        if(userInfo == null||userInfoStr ==null){
            return;
        }
        UserInfoResult userInfoResult = GsonConvert.fromJson(userInfoStr, UserInfoResult.class);
        String headUrl = userInfo.getAvatar();
        String nickName = userInfo.getNickname();
        String sexType = userInfo.getSex().getSexType();

        // Avatar and nickname replace cached values only when non-empty, while sex is always
        // overwritten. Example: an incoming avatar "" and nickname "Lee" keep the cached avatar
        // and store "Lee".
        if (!StringUtils.isEmpty(headUrl)) {
            userInfoResult.setAvatar(headUrl);
        }
        if (!StringUtils.isEmpty(nickName)) {
            userInfoResult.setNickname(nickName);
        }
        userInfoResult.setSex(sexType);

        CjSpUtils.put("user_info", GsonConvert.toJson(userInfoResult));
    }

    public LocationBean getCurLocationBean() {
        return mCurLocationBean;
    }

    public void setCurLocationBean(LocationBean curLocationBean) {
        mCurLocationBean = curLocationBean;
    }
}
