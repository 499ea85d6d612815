/*
 * Constructing this class schedules a repeating RTC_WAKEUP alarm that sends the AlarmBroadcast
 * action, so the app config is queried again on every tick of that timer.
 */
package cn.vallevan.fscj.constant;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.vallevan.fscj.broadcast.AlarmBroadcast;
import cn.vallevan.fscj.utils.LogUtils;

/**
 *  app 初始化的全局配置
 */
public class AppInitConfig {
    private static final String TAG = "AAA";
    private final Context context;
    private final AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    public AppInitConfig(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.context = context;
        // Called last, because initAlarm reads both context and alarmManager.
        AppInitConfig.this.initAlarm();
    }

    /**
     *   初始化定时器...
     */
    private void initAlarm() {
        LogUtils.i(TAG,"初始化定时器....");
        Intent intent = new Intent(this.context, AlarmBroadcast.class);
        intent.setAction(AlarmBroadcast.ACTION);
        // Request code 110 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so
        // each new instance replaces the previous schedule rather than adding a second one.
        pendingIntent = PendingIntent.getBroadcast(this.context, 110, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The first delivery is due immediately, then repeats are requested every 1000 ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(),1000,pendingIntent);
    }
}
