/*
 * Receives JPush callbacks for the app; all except the notification-click callback only log what
 * they get. A click on a notification launches the app and then hands the notification's extras to
 * the rest of the app through the default EventBus, tagged with the click-notification event id.
 */
package cn.vallevan.fscj.base.push;

import android.content.Context;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ProcessUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义JPush消息接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    /**
     * 收到自定义消息
     *
     * @param context Context
     * @param message 自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage message) {
        CjLog.iTag(TAG, "[onMessage] " + message);
    }

    /**
     * 通知被点击
     *
     * @param context Context
     * @param message 通知消息
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Process, package and running and foreground state are gathered only for the log line
        // below; nothing after it checks them.
        String currentProcessName = ProcessUtils.getCurrentProcessName();
        String appPackageName = AppUtils.getAppPackageName();
        boolean appRunning = AppUtils.isAppRunning(appPackageName);
        boolean appForeground = AppUtils.isAppForeground();

        CjLog.iTag(TAG,"进程:" + currentProcessName,
                "包名:" + appPackageName,
                "是否正在运行:" + appRunning,
                "是否处于前台:" + appForeground,
                "[onNotifyMessageOpened] " + message);
        //点击通知栏 启动app
        AppUtils.launchApp(appPackageName);

        EventMessage eventMessage = new EventMessage(EventId.TYPE_CLICK_NOTIFICATION);
        eventMessage.setData(message.notificationExtras);
        // A plain, non-sticky post: only subscribers registered at this moment receive it, so a
        // screen that registers after the launch completes does not see this event.
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 收到通知
     *
     * @param context Context
     * @param message 通知消息
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        CjLog.iTag(TAG, "[onNotifyMessageArrived] " + message);
    }

    /**
     * 通知被清除
     *
     * @param context Context
     * @param message 通知消息
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        CjLog.iTag(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // The registration id is only logged here; nothing stores it.
        CjLog.iTag(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        CjLog.iTag(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        CjLog.iTag(TAG, "[onCommandResult] " + cmdMessage);
    }
}
