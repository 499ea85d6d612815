package cn.vallevan.fscj.ui.userinfo;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.DataCleanManager;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.widget.dialog.CommDialog;
import cn.vallevan.fscj.widget.dialog.RemoveAccountConfirmDialog;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.xuexiang.xupdate.XUpdate;

import java.io.File;

/**
 * 设置：清除缓存、检查新版本、注销账号、退出登录
 */
public class SettingActivity extends BaseToolbarActivity implements View.OnClickListener,
        RemoveAccountConfirmDialog.OnAccountRemoveSuccessCallback {

    private TextView tvCacheSize;
    private TextView tvVersion;
    private View tvRemoveAccount;
    private View tvQuitLogin;
    private CommDialog mClearCacheDialog;
    private CommDialog mQuitLoginDialog;

    @Override
    public int getLayoutId() {
        return R.layout.user_info_setting_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return "设置";
    }

    @Override
    protected int getTitleLocation() {
        return 1;
    }

    @Override
    public void initView() {
        tvCacheSize = findViewById(R.id.tvCacheSize);
        tvVersion = findViewById(R.id.tvVersion);
        tvRemoveAccount = findViewById(R.id.tvRemoveAccount);
        tvQuitLogin = findViewById(R.id.tvQuitLogin);
        tvVersion.setText("V" + AppUtils.getAppVersionName());
        // 注销账号、退出登录只对已登录的用户显示
        int loginVisibility = isLogin() ? View.VISIBLE : View.GONE;
        tvRemoveAccount.setVisibility(loginVisibility);
        tvQuitLogin.setVisibility(loginVisibility);
        refreshCacheSize();
    }

    @Override
    public void initListener() {
        findViewById(R.id.clClearCache).setOnClickListener(this);
        findViewById(R.id.clVersion).setOnClickListener(this);
        tvRemoveAccount.setOnClickListener(this);
        tvQuitLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clClearCache:
                showClearCacheDialog();
                break;
            case R.id.clVersion:
                // 没有新版本时，CjApplication 的更新失败监听在设置页位于栈顶时提示原因
                XUpdate.newBuild(this)
                        .promptTopResId(R.drawable.gx_iimg_tc)
                        .updateUrl(RequestUrlConfig.GET_UPDATE_VERSION.getCompletionUrl())
                        .update();
                break;
            case R.id.tvRemoveAccount:
                new RemoveAccountConfirmDialog().show(getSupportFragmentManager(), "RemoveAccountConfirmDialog");
                break;
            case R.id.tvQuitLogin:
                showQuitLoginDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 缓存目录与 WebView 缓存
     */
    private File[] getCacheDirs() {
        return new File[]{getCacheDir(), getDir("webview", Context.MODE_PRIVATE)};
    }

    private void refreshCacheSize() {
        try {
            tvCacheSize.setText(DataCleanManager.getCacheSize(getCacheDirs()));
        } catch (Exception e) {
            tvCacheSize.setText("0.00KB");
        }
    }

    private void showClearCacheDialog() {
        if (mClearCacheDialog == null) {
            mClearCacheDialog = new CommDialog(this, "确定清除缓存数据吗？")
                    .setOnCloseListener((dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                            Glide.get(this).clearMemory();
                            boolean clean = DataCleanManager.cleanCustomCacheDir(getCacheDirs());
                            CjToast.showShort(clean ? "清除完成" : "清除失败");
                            refreshCacheSize();
                        }
                    });
        }
        mClearCacheDialog.show();
    }

    private void showQuitLoginDialog() {
        if (mQuitLoginDialog == null) {
            mQuitLoginDialog = new CommDialog(this, "确定退出当前账号吗？")
                    .setOnCloseListener((dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                            CjLoginManager.getInstance().quitLogin();
                            CjToast.showShort("已退出登录");
                            finish();
                        }
                    });
        }
        mQuitLoginDialog.show();
    }

    /**
     * 注销账号成功：清除本地登录信息并关闭设置页
     */
    @Override
    public void onSuccess() {
        CjLoginManager.getInstance().quitLogin();
        finish();
    }
}
