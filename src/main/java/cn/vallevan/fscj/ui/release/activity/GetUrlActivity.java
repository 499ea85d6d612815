/*
 * Shows the activity_get_url layout with no title bar and no data setup or listeners.
 */
package cn.vallevan.fscj.ui.release.activity;

import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.library.base.activity.BaseActivity;

public class GetUrlActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_url;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
    }
}
