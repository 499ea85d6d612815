/*
 * Sets only the title; the extras passed in are not read in onCreate here.
 */
package cn.bravalin.trafficapp.ui.activity.hudong;

import android.os.Bundle;

import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;

/**
 * 直播间一条留言的详情页（extra "ReplyCommentListData"）。这里只有标题：旧版应用的这个界面不在源码里。
 */
public class RadioCommentDetailActivity extends BaseBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("留言详情");
    }
}
