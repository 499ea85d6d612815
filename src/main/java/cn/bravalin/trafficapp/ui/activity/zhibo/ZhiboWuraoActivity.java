/*
 * Opens through Jump, which stores a ReplaysData under "Data". onCreate only sets the title on top
 * of BaseBackActivity's back handling.
 */
package cn.bravalin.trafficapp.ui.activity.zhibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.bravalin.trafficapp.domain.ReplaysData;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;

/**
 * 直播节目的勿扰设置页，节目经 extra "Data" 传入（可能为 null）。这里只有标题：旧版应用的这个界面不在源码里。
 */
public class ZhiboWuraoActivity extends BaseBackActivity {

    public static void Jump(Activity activity, ReplaysData data) {
        Intent intent = new Intent(activity, ZhiboWuraoActivity.class);
        // ReplaysData is Serializable, so this uses the Serializable overload. A null data value
        // is stored as a null extra.
        intent.putExtra("Data", data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("勿扰");
    }
}
