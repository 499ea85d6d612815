/*
 * Shows the activity_mine_info layout as a static screen with no data loading and no title bar
 * view.
 */
package cn.vallevan.fscj.ui.mine;

import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.library.base.activity.BaseActivity;

public class MineInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getTitleBar() {
        return null;
    }
}
