// Stand-in for Umeng push (needs the Umeng push servers): message handler base. No message arrives
// here, as nothing can reach the push servers.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    /** null: no notification of the SDK's own. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
