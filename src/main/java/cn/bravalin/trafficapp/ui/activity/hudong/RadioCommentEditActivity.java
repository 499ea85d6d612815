/*
 * Sets only the title; the Up arrow and finish come from BaseBackActivity.
 */
package cn.bravalin.trafficapp.ui.activity.hudong;

import android.os.Bundle;

import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;

/**
 * 给直播节目发留言的页面（extra "id"、"islive"）。这里只有标题：旧版应用的这个界面不在源码里。
 */
public class RadioCommentEditActivity extends BaseBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发表留言");
    }
}
