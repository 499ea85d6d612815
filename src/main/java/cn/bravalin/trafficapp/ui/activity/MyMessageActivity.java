/*
 * Sets only the title; the Up handling comes from BaseBackActivity.
 */
package cn.bravalin.trafficapp.ui.activity;

import android.os.Bundle;

/**
 * 我的消息页。这里只有标题：旧版应用的这个界面不在源码里。
 */
public class MyMessageActivity extends BaseBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的消息");
    }
}
