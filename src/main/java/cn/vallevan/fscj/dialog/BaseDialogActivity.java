/*
 * A BaseActivity with no title bar (null), layout id 0 and an empty initData, for subclasses to
 * override.
 */
package cn.vallevan.fscj.dialog;

import android.view.View;

import cn.vallevan.library.base.activity.BaseActivity;

public class BaseDialogActivity extends BaseActivity {
    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }
}
