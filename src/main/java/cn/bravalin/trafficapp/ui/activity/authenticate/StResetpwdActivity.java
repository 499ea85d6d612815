/*
 * Sets only the title; the Up arrow and finishing come from BaseBackActivity.
 */
package cn.bravalin.trafficapp.ui.activity.authenticate;

import android.os.Bundle;

import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;

/**
 * 重置密码页。这里只有标题：旧版应用的这个界面不在源码里。
 */
public class StResetpwdActivity extends BaseBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("重置密码");
    }
}
