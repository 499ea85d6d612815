/*
 * A fragment with an empty initData and no click handling; its only behaviour is returning the
 * fragment_mine layout id from getLayoutResource.
 */
package cn.vallevan.fscj.ui.program.fragment.child;

import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.library.base.fragment.BaseFragment;

/**
 * 功能:我的
 */

public class MineFragment extends BaseFragment {
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }
}
