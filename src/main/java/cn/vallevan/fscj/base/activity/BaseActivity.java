/*
 * Base activity that fixes the setup order every screen goes through. The order is window flags
 * and bar colors, then layout and ButterKnife binding, then views, then the day or night skin,
 * then data, listeners and EventBus. Subclasses take part by overriding the empty init hooks and
 * the boolean switches such as isRegisterSkin or isSetAutoKeepScreen. It also owns one reusable
 * loading dialog and ties QMUI skin registration to onStart and onStop. onDestroy releases the
 * bindings, the dialog, the EventBus registration and pending OkGo requests tagged with the
 * activity.
 */
package cn.vallevan.fscj.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.listener.IActivity;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.skin.SkinManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.umeng.socialize.UMShareAPI;

/**
 * activity基类
 */
public abstract class BaseActivity extends QMUIBaseActivity implements IActivity {

    private QMUITipDialog mLoadingDialog;
    protected Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init runs before any layout, so subclasses can prepare fields that the later hooks read.
        init();
        if (isSetAutoKeepScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNavigationBarColor(getNavigationBarColor());
        }

        setStatusBarLight(isStatusBarLight());

        initLayout();
        // initView follows initLayout, so views bound by ButterKnife already exist here.
        initView();
        // 夜间模式使用皮肤2，否则使用皮肤1
        SkinManager.changeSkin(isDarkTheme() ? 2 : 1);
        // The skin and the night-mode callback are applied after the views exist and before
        // initData, so data loading sees the final theme.
        notifyNightModeChange(isDarkTheme());
        initData();
        initListener();


        // Registration comes last, so subscribers get events only after views and data are set up.
        registerEventBus();
    }

    @Override
    public void init() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
    }

    protected void initLayout() {
        // A layout id of 0 skips setContentView and binding, which leaves mUnbinder null for
        // subclasses that build their own content.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            // 初始化注解框架 ButterKnife
            mUnbinder = ButterKnife.bind(this);
        }
    }


    /**
     * 透明虚拟键盘，在setContentView之前获取Window,当版本小于5.0则跳过显示透明虚拟键盘
     */
    protected void transparentNavigationBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * 停止音乐播放
     */
    public void stopPlayMusic() {
        if (MusicPlayManager.getInstance().isPlayMusic()) {
            MusicPlayManager.getInstance().stopPlayMusic();
        }
    }

    /**
     * 设置底部虚拟导航栏颜色
     *
     * @param colorId 颜色资源id
     */
    public void setNavigationBarColor(int colorId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (isSetNavigationBarColor()) {
            // colorId is a color resource id and is resolved to a color value here.
            // getNavigationBarColor returns such an id, not an ARGB value.
            BarUtils.setNavBarColor(this, getResources().getColor(colorId));
        }
    }

    public int getNavigationBarColor() {
        return R.color.color_F9F9F8;
    }

    protected boolean isSetNavigationBarColor() {
        return true;
    }

    public void setStatusBarLight(boolean isLight) {
        // In night mode the light status-bar mode is always turned off, whatever isLight says.
        if (isDarkTheme()) {
            BarUtils.setStatusBarLightMode(this, false);
        } else {
            BarUtils.setStatusBarLightMode(this, isLight);
        }
    }

    protected boolean isStatusBarLight() {
        return true;
    }

    public boolean onClickBack(int keyCode, KeyEvent event) {
        // Passing -1 skips the default back handling, so a subclass can call this without closing
        // the screen.
        if (keyCode != -1) {
            super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public Dialog showLoadingDialog() {
        return showLoadingDialog(true, null);
    }

    public Dialog showLoadingDialog(boolean isCancel, String tipWord) {
        // One dialog is cached and reused. A non-empty tipWord rebuilds it, because the text is
        // fixed when the dialog is built. For example, a first call with null shows "正在加载", then
        // "Saving" hides that dialog and builds a new one, and a later null call shows the
        // "Saving" dialog again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new QMUITipDialog
                    .Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(StringUtils.isEmpty(tipWord) ? "正在加载" : tipWord)
                    .create();
        } else if (!StringUtils.isEmpty(tipWord)) {
            if (mLoadingDialog.isShowing()) {
                hideLoadingDialog();
            }

            mLoadingDialog = new QMUITipDialog
                    .Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(tipWord)
                    .create();
        }

        // isCancel only controls whether touching outside the dialog dismisses it.
        mLoadingDialog.setCanceledOnTouchOutside(isCancel);
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the outcome depends on onClickBack, which subclasses
        // may override.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onClickBack(keyCode, event);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Skin registration follows the visible lifetime, onStart to onStop, and is undone with
        // the same switch.
        if (isRegisterSkin()) {
            registerSkin();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (isRegisterSkin()) {
            unRegisterSkin();
        }
    }

    public void toActivity(Class className) {
        Intent intent = new Intent(this, className);
        startActivity(intent);
    }

    /**
     * 是否可以进行侧滑退出，子类需要进行重写
     */
    @Override
    protected boolean canDragBack() {
        return true;
    }

    //##################################start EventBus

    private void registerEventBus() {
        // Only subclasses annotated with BindEventBus are registered, and the same check in
        // unregisterEventBus keeps the two calls paired.
        boolean isRegisterEvent = this.getClass().isAnnotationPresent(BindEventBus.class);
        if (isRegisterEvent) {
            EventBusUtils.register(this);
        }
    }

    private void unregisterEventBus() {
        boolean isRegisterEvent = this.getClass().isAnnotationPresent(BindEventBus.class);
        if (isRegisterEvent) {
            EventBusUtils.unregister(this);
        }
    }

    //##################################end EventBus


    //****************************start 动态换肤

    /**
     * 是否需要注册，默认不需要进行注册换肤
     */
    protected boolean isRegisterSkin() {
        return false;
    }

    private void registerSkin() {
        QMUISkinManager.defaultInstance(CjApplication.getContext()).register(this);
    }

    private void unRegisterSkin() {
        QMUISkinManager.defaultInstance(CjApplication.getContext()).unRegister(this);
    }

    /**
     * 夜间模式切换时进行回调，由子类进行重写
     */
    protected void notifyNightModeChange(boolean isNightMode) {
    }

    //****************************end 动态换肤

    /**
     * 是否登录
     */
    public boolean isLogin() {
        return UserInfoCacheManager.isLogin();
    }

    public String getUserId_2() {
        return CjSpUtils.getString("userId");
    }


    /**
     * 界面显示是否保持常亮
     *
     * @return false 不进行常亮
     */
    protected boolean isSetAutoKeepScreen() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the same night-mode rule as onCreate when the configuration changes without
        // the activity being recreated.
        SkinManager.changeSkin(isDarkTheme() ? 2 : 1);
        notifyNightModeChange(isDarkTheme());
    }

    /**
     * Configuration中有原生的夜间模式判断字段，判断值 Configuration.UI_MODE_NIGHT_YES。
     *
     * @return 是否为夜间模式
     */
    protected boolean isDarkTheme() {
        Configuration configuration = getResources().getConfiguration();
        // For example, a uiMode of 0x21 (normal type, night yes) masked with 0x30 gives 0x20,
        // which is UI_MODE_NIGHT_YES.
        int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results to UMeng's share API so share and login callbacks that return through
        // this activity are delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Uses the same switch as onCreate, so the keep-screen-on flag is cleared only when it was
        // set.
        if (isSetAutoKeepScreen()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        super.onDestroy();

        // ButterKnife may return Unbinder.EMPTY when nothing was bound, so that value is not
        // unbound.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
            mUnbinder.unbind();
        mUnbinder = null;
        // Dismissing before the reference is dropped keeps a showing dialog from outliving its
        // window.
        hideLoadingDialog();
        if (mLoadingDialog != null) {
            mLoadingDialog = null;
        }

        unregisterEventBus();


        // Cancels any OkGo request tagged with this activity, so no callback arrives after
        // destruction.
        OkGo.getInstance().cancelTag(this);
    }
}
