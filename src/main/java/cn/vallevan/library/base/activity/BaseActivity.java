/*
 * Pushes each activity onto ActivityManager before building its views, so currentActivity()
 * already returns it during initView() and initData(). onDestroy removes it before the platform
 * teardown. Subclasses supply the layout id, an optional title bar and initData(), and
 * getNetworkRequest() is an empty hook that runs after the view setup.
 */
package cn.vallevan.library.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cn.vallevan.library.utils.toast.etoast2.Toast;

/**
 * 旧版页面的基类：onCreate 里先 initView()（布局、标题栏、initData()），再 getNetworkRequest()
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getActivityManager().pushActivity(this);
        initView(savedInstanceState);
        getNetworkRequest();
    }

    /**
     * 加载布局、给标题栏让出状态栏高度，再 initData()
     */
    protected void initView(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        View titleBar = getTitleBar();
        if (titleBar != null) {
            // Adds the status bar height to the existing top padding, so title content starts
            // below the bar; for example, 10px becomes 10 + 63 = 73px when the bar is 63px.
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + BarUtils.getStatusBarHeight(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /**
     * 需要延伸到状态栏下的标题栏，没有时返回 null
     */
    protected abstract View getTitleBar();

    protected abstract void initData();

    protected void getNetworkRequest() {
    }

    /**
     * 在本页布局里按 id 找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned; an unknown id gives null.
        return (T) findViewById(id);
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求结束后收起下拉刷新和上拉加载
     */
    protected void finishRequest(RefreshLayout refreshLayout) {
        // Both are called because the caller does not say whether a refresh or a load-more was
        // running.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
