/*
 * Counts entry clicks per name in the app's private preferences.
 */
package cn.bravalin.trafficapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 入口点击统计：每 new 一次，给名为 name 的入口记一次点击（存在本机 APP_CLICK_COUNT 配置里）。
 */
public class AppClickCount {

    public AppClickCount(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences("APP_CLICK_COUNT", Context.MODE_PRIVATE);
        // A name not yet stored reads as 0, so its first click stores 1; apply updates memory at
        // once and writes to disk in the background.
        sp.edit().putInt(name, sp.getInt(name, 0) + 1).apply();
    }
}
