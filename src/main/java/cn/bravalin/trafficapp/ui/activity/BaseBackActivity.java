/*
 * Turns on the Up arrow when an action bar exists and finishes the activity from either that arrow
 * or finishActivity. Every page below builds on it.
 */
package cn.bravalin.trafficapp.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

/**
 * 带返回键的页面基类：标题栏左上角显示返回，点它（或自定义标题栏里的返回键）关闭本页。
 */
public class BaseBackActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActionBar returns null under a theme without an action bar, hence the check.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** 自定义标题栏里的返回键调用：关闭本页。 */
    public void finishActivity() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow. Returning true marks the click as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
