/*
 * Inflates the layout without attaching it, since the fragment container does that, and keeps it
 * in mRootView for getView(). Each time the view is created, onViewCreated runs initView, initData
 * and getNetworkRequest in that order. The class implements View.OnClickListener with an empty
 * onClick, so subclasses can register this and override it.
 */
package cn.vallevan.library.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.blankj.utilcode.util.BarUtils;

/**
 * 旧版页面的 Fragment 基类：加载 getLayoutResource() 布局，视图建好后依次 initView()、initData()、getNetworkRequest()
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResource(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        getNetworkRequest();
    }

    protected abstract int getLayoutResource();

    /**
     * 在 initData() 之前找控件的时机，默认不做事
     */
    protected void initView() {
    }

    protected abstract void initData();

    protected void getNetworkRequest() {
    }

    /**
     * 在本页布局里按 id 找控件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        // Works only after onCreateView has set mRootView; an earlier call dereferences null.
        return (T) mRootView.findViewById(id);
    }

    /**
     * 给页面自带的标题栏让出状态栏高度（同 BaseActivity）
     */
    protected void setTitleBar(LinearLayout titleBar) {
        // The top padding grows by the status bar height on every call, so call it once per view.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + BarUtils.getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    /**
     * 接口可能不给的文字，null 显示为空串
     */
    protected String checkIsNull(String text) {
        return text == null ? "" : text;
    }

    @Override
    public void onClick(View v) {
    }

    public void showShortToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
