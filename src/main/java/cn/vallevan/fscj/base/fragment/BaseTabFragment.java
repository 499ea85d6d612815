/*
 * A base for plain AndroidX fragments, such as tab pages, that provides the same lifecycle flow as
 * the QMUI fragment base. onCreate runs init(savedInstanceState) before the framework step, caches
 * the host BaseActivity, registers with EventBus when the class has BindEventBus, applies opt-in
 * navigation and status bar styling, then calls init(). onCreateView builds and binds the layout
 * and runs initView, the dark-mode hook, initData and initListener in that order. Teardown cancels
 * OkGo requests tagged with the fragment when the view is destroyed, then releases EventBus, the
 * binding and the cached activity in onDestroy.
 */
package cn.vallevan.fscj.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.listener.IFragment;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseActivity;

import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;

public abstract class BaseTabFragment extends Fragment implements IFragment {

    /**
     * Host context held from onAttach to onDetach; null outside that window.
     */
    protected Context mContext;

    /**
     * Cached host activity, set in onCreate and cleared in onDestroy.
     */
    private BaseActivity baseActivity;

    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so subclasses can read the saved state before the fragment
        // handles it.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity or this cast throws ClassCastException.
        getBaseActivity();
        registerEventBus();
        // Navigation bar colour is applied only on API 21+ and only when isSetNavigationBarColor
        // is overridden to return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (baseActivity != null && isSetNavigationBarColor()) {
                baseActivity.setNavigationBarColor(getNavigationBarColor());
            }
        }
        // Status bar styling is opt-in through the abstract isSetStatusBar.
        if (baseActivity != null && isSetStatusBar()) {
            baseActivity.setStatusBarLight(isStatusBarLight());
        }
        init();
    }

    protected boolean isSetNavigationBarColor() {
        return false;
    }

    protected abstract boolean isSetStatusBar();

    private void getBaseActivity() {
        baseActivity = ((BaseActivity) getActivity());
    }

    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The given inflater and container are not used; the layout is inflated from the activity
        // with no parent.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        // Binding happens before initView so bound fields are ready for the hooks.
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        // Passes the current night flag after views are set up but before data loading.
        notifyNightModeChange(isDarkTheme());
        initData();
        initListener();
        return view;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only OkGo requests tagged with this fragment instance are cancelled when its view goes
        // away.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same annotation check as registration, so only annotated classes unregister.
        unregisterEventBus();
        // Unbinder.EMPTY carries no bindings and is skipped.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        // Dropping the reference stops loading-dialog calls from reaching the activity after
        // destroy.
        baseActivity = null;

    }

    @Override
    public Dialog showLoadingDialog() {
        if (baseActivity != null) {
            // Returns null when no host activity is cached; callers must check.
            return baseActivity.showLoadingDialog();
        }
        return null;
    }

    @Override
    public void hideLoadingDialog() {
        if (baseActivity != null) {
            baseActivity.hideLoadingDialog();
        }

    }

    /**
     * 页面分发
     */
    public void toActivity(Class activityClass) {
        // Depends on mContext, which is only set while the fragment is attached.
        startActivity(new Intent(mContext, activityClass));
    }

    /**
     * 检查是否登录
     */
    public boolean isLogin(){
        // Logged in means the saved "token" string is non-null and non-empty.
        return !StringUtils.isEmpty(CjSpUtils.getString("token"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps subclasses in step with a system night-mode change that arrives as a configuration
        // change.
        notifyNightModeChange(isDarkTheme());
    }

    protected boolean isDarkTheme() {
        // Masks uiMode to its night bits and compares with UI_MODE_NIGHT_YES; any other night
        // value, such as NO or UNDEFINED, gives false.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    protected void notifyNightModeChange(boolean nightMode){

    }

    private void registerEventBus() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            //注册EventBus
            EventBusUtils.register(this);
        }
    }

    private void unregisterEventBus() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            //注销EventBus
            EventBusUtils.unregister(this);
        }
    }

    @ColorRes
    protected int getNavigationBarColor(){
        // A colour resource id passed to the activity, not a resolved colour.
        return R.color.color_F9F9F8;
    }

    protected boolean isStatusBarLight(){
        return true;
    }
}
