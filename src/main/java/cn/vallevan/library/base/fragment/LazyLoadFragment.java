/*
 * Calls lazyLoad() whenever both isInit, true from onCreateView until onDestroyView, and the
 * user-visible hint hold. A hint set before the view exists is skipped then and picked up by the
 * checkLoad in onCreateView. The hint defaults to true, so outside a pager lazyLoad runs during
 * onCreateView.
 */
package cn.vallevan.library.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.vallevan.library.utils.toast.etoast2.Toast;

/**
 * 懒加载的 Fragment：视图已建好且对用户可见时调用 lazyLoad()，每次重新可见都会再调用一次
 */
public abstract class LazyLoadFragment extends Fragment {

    private View mContentView;
    private boolean isInit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContentView is set before checkLoad, so lazyLoad can already use findViewById even
        // though the view is not attached yet.
        mContentView = inflater.inflate(setContentView(), container, false);
        isInit = true;
        checkLoad();
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLoad();
    }

    private void checkLoad() {
        if (isInit && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        isInit = false;
        super.onDestroyView();
    }

    protected abstract int setContentView();

    protected abstract void lazyLoad();

    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void showShortToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
