// Stand-in for JPush (needs the JPush push servers): turns the SDK's broadcasts into the receiver
// callbacks. The manifest entry of the app's subclass must list these actions.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String P = "cn.jpush.android.";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        if (action.equals(P + "intent.REGISTRATION")) {
            onRegister(context, intent.getStringExtra(P + "REGISTRATION_ID"));
        } else if (action.equals(P + "intent.CONNECTION")) {
            onConnected(context, intent.getBooleanExtra(P + "CONNECTION_CHANGE", false));
        } else if (action.equals(P + "intent.MESSAGE_RECEIVED")) {
            CustomMessage m = new CustomMessage();
            m.messageId = intent.getStringExtra(P + "MSG_ID");
            m.message = intent.getStringExtra(P + "MESSAGE");
            m.extra = intent.getStringExtra(P + "EXTRA");
            onMessage(context, m);
        } else if (action.startsWith(P + "intent.NOTIFICATION_")) {
            NotificationMessage m = new NotificationMessage();
            m.msgId = intent.getStringExtra(P + "MSG_ID");
            m.notificationTitle = intent.getStringExtra(P + "NOTIFICATION_CONTENT_TITLE");
            m.notificationContent = intent.getStringExtra(P + "ALERT");
            m.notificationExtras = intent.getStringExtra(P + "EXTRA");
            if (action.endsWith("RECEIVED")) {
                onNotifyMessageArrived(context, m);
            } else if (action.endsWith("OPENED")) {
                onNotifyMessageOpened(context, m);
            } else if (action.endsWith("DISMISSED")) {
                onNotifyMessageDismiss(context, m);
            }
        }
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    /**
     * No broadcast action in onReceive leads here, so this stub never calls onCommandResult. JPush
     * reports the results of SDK commands through this callback.
     */
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
