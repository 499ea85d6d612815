/*
 * Screen that gives the base activity the spare-one layout and no title bar. Network work is left
 * to the base class, and data loading and clicks have no handling here.
 */
package cn.vallevan.fscj.ui.spare;

import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.library.base.activity.BaseActivity;

public class SpareOneActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spare_one;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    protected void initData() {

    }

    public void onClick(View v) {

    }

}
