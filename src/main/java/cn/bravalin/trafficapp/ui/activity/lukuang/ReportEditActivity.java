/*
 * Sets only the title; the Up arrow and finish come from BaseBackActivity.
 */
package cn.bravalin.trafficapp.ui.activity.lukuang;

import android.os.Bundle;

import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;

/**
 * 路况报料的编辑页。这里只有标题：旧版应用的这个界面不在源码里。
 */
public class ReportEditActivity extends BaseBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("路况报料");
    }
}
