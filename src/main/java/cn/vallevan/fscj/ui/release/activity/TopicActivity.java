/*
 * Shows the topic info layout with no title bar; initData calls initView, which does nothing yet,
 * so the screen is the static layout.
 */
package cn.vallevan.fscj.ui.release.activity;

import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.library.base.activity.BaseActivity;

public class TopicActivity extends BaseActivity {

    @Override
    protected void initData() {
        initView();
    }

    private void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_info;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }
}
