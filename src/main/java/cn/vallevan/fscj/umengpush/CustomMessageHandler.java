/*
 * Handles incoming push messages for the push SDK. getNotification first looks for a program id in
 * the message's custom JSON and broadcasts it as an app event. It then builds the notification
 * itself for builder ids 0 and 1, and leaves any other id to the SDK default. On Android O and
 * later the notification is tied to a channel that createNotificationChannel registers on each
 * such call. dealWithCustomMessage only logs, after the SDK's own handling.
 */
package cn.vallevan.fscj.umengpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.widget.Toast;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.app.FacjApplication;
import cn.vallevan.fscj.model.UMPushCustomBean;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.LogUtils;

import com.google.gson.Gson;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class CustomMessageHandler extends UmengMessageHandler {
    private String TAG = "UMLog_AAA";

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        LogUtils.i(TAG, "UmengMessageHandler getNotification接收消息:" + new Gson().toJson(msg));

        //专题id:接收消息
        String custom = msg.custom;
        if (!TextUtils.isEmpty(custom)) {
            UMPushCustomBean umPushCustomBean = new Gson().fromJson(custom, UMPushCustomBean.class);
            if (umPushCustomBean != null) {
                String program = umPushCustomBean.getProgram();
                if (!TextUtils.isEmpty(program)) {
                    Event.sendEvent(EventId.UM_PUSH_SUBSCRIPTION_PROGRAM_ID, program);
                }
            }
        }

        // Builder ids 0 and 1 share one layout built from the message's title, text and ticker,
        // and setAutoCancel makes the notification disappear once tapped.
        switch (msg.builder_id) {
            case 0:
            case 1:
                Notification.Builder builder;
                // From API 26 a notification must name a channel to be shown, so the channel is
                // registered first and its id is handed to the builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = createNotificationChannel(context);
                    builder = new Notification.Builder(context, channelId);
                } else {
                    builder = new Notification.Builder(context);
                }
                builder.setContentTitle(msg.title)
                        .setContentText(msg.text)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setTicker(msg.ticker)
                        .setAutoCancel(true);
                return builder.build();
            default:
                return super.getNotification(context, msg);
        }
    }

    /*
    自定义消息 只包含custom字段等
     */
    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        super.dealWithCustomMessage(context, msg);
        LogUtils.i(TAG, "UmengMessageHandler dealWithCustomMessage接收消息:" + new Gson().toJson(msg));
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                String msgText = (String) msg.obj;
                Toast.makeText(FacjApplication.getContext(), "UmengMessageHandler getNotification接收消息:" + msgText, Toast.LENGTH_LONG).show();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Registers the fixed channel id with default importance and vibration. NotificationManager
     * accepts creating a channel whose id already exists, so calling this for every notification
     * does not fail.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String createNotificationChannel(Context context) {
        String id = "cjPush";
        String name = "畅驾";
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableVibration(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        return id;
    }
}
