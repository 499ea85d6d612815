/*
 * Starts the posting page through the static Jump helper, which puts the chosen circle under
 * "Data". onCreate only sets the title on top of BaseBackActivity's back handling.
 */
package cn.bravalin.trafficapp.ui.activity.quanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.bravalin.trafficapp.domain.CircleListData;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;

/**
 * 在一个车友圈里发帖的页面，车友圈经 extra "Data" 传入。这里只有标题：旧版应用的这个界面不在源码里。
 */
public class CircleItemNewActivity extends BaseBackActivity {

    /**
     * Starts the page from the given activity, so the caller's task and back stack hold it. Any
     * reader must use the same "Data" key.
     */
    public static void Jump(Activity activity, CircleListData data) {
        Intent intent = new Intent(activity, CircleItemNewActivity.class);
        intent.putExtra("Data", data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发布车友圈");
    }
}
