/*
 * A fragment with an empty initData and no click handling; it returns the same fragment_day layout
 * id that DayFragment uses, but binds none of its views.
 */
package cn.vallevan.fscj.ui.program.fragment.child;

import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.library.base.fragment.BaseFragment;

/**
 * 功能:粉丝榜
 */

public class FansFragment extends BaseFragment {
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_day;
    }
}
