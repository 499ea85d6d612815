/*
 * A base for QMUI fragments hosted by the app's BaseActivity, with hooks that run in a set order.
 * onCreate runs init(savedInstanceState), then the framework step, caches the host activity,
 * registers with EventBus when the class carries BindEventBus, applies optional navigation and
 * status bar settings on the activity, and finally calls init(). onCreateView inflates and binds
 * the layout, then calls initView, the dark-mode hook, initData and initListener. Teardown cancels
 * tagged OkGo requests when the view goes and releases EventBus, the binding and the cached
 * activity when the fragment is destroyed.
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

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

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

public abstract class BaseFragment extends QMUIBaseFragment implements IFragment {

    /**
     * Set in onAttach and cleared in onDetach; only valid while attached.
     */
    protected Context mContext;

    /**
     * Cached host used for bar styling and the loading dialog; null after onDestroy.
     */
    private BaseActivity baseActivity;

    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so a subclass sees the saved state before the fragment
        // restores its own.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        getBaseActivity();
        registerEventBus();
        // Navigation bar colouring is only attempted on API 21 and above, and only if a subclass
        // opts in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (baseActivity != null && isSetNavigationBarColor()) {
                baseActivity.setNavigationBarColor(getNavigationBarColor());
            }
        }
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

    @Override
    public View onCreateView() {
        // Inflates with no parent and binds the views before any hook runs, so initView can use
        // bound fields.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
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
        //初始化数据
    }

    @Override
    public void initListener() {
        //初始化监听事件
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
        // Cancels OkGo requests tagged with this fragment instance; requests tagged with anything
        // else keep running.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        // Unbinder.EMPTY is skipped since it has no bindings to release.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        baseActivity = null;
    }

    @Override
    public Dialog showLoadingDialog() {
        if (baseActivity != null) {
            // Returns the activity's dialog, or null when no host is cached, so callers must
            // handle null.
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
        // Needs mContext, so it only works between onAttach and onDetach.
        startActivity(new Intent(mContext, activityClass));
    }

    /**
     * 检查是否登录
     */
    public boolean isLogin() {
        // A user counts as logged in when the stored "token" string is neither null nor empty.
        return !StringUtils.isEmpty(CjSpUtils.getString("token"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-evaluates night mode on each configuration change, so a system dark-mode switch
        // reaches notifyNightModeChange without recreating the view.
        notifyNightModeChange(isDarkTheme());
    }

    protected boolean isDarkTheme() {
        // Keeps only the night bits of uiMode; for example a value of UI_MODE_TYPE_NORMAL |
        // UI_MODE_NIGHT_YES masks to UI_MODE_NIGHT_YES and gives true.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    protected void notifyNightModeChange(boolean nightMode) {

    }

    private void registerEventBus() {
        // Checks the runtime subclass, so the annotation must be on the concrete fragment class;
        // unregister uses the same check so the pair stays matched.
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
    protected int getNavigationBarColor() {
        // A colour resource id, not a colour value; the activity resolves it.
        return R.color.white;
    }

    protected boolean isStatusBarLight() {
        return true;
    }
}
