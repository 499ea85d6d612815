/*
 * Decides what happens when the user taps a push notification. launchApp reads the message's
 * custom JSON. The literal strings "null" or "{}" only bring the home screen forward. A non-empty
 * GOURL opens that address in the web view. Otherwise GOTO picks a target screen, and GOID is
 * passed as the item id. A null or empty custom field falls back to the SDK's default launch.
 * dealWithCustomAction only logs, after the SDK's own handling.
 */
package cn.vallevan.fscj.umengpush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.model.UMPushCustomBean;
import cn.vallevan.fscj.ui.home.activity.HomeActivity;
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.fscj.ui.invitation.activity.InvitationActivity;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.LogUtils;

import com.google.gson.Gson;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class NotificationMessageHandler extends UmengNotificationClickHandler {
    private String TAG = "UMLog_AAA";

    /**
     * 自定义行为的回调处理
     */
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        super.dealWithCustomAction(context, msg);
        LogUtils.i(TAG, "dealWithCustomAction:" + new Gson().toJson(msg));
    }


    /**
     * 用户通过通知栏的点击触发了该接口，开发者可以自定义该事件的处理方法
     */

    @Override
    public void launchApp(Context context, UMessage msg) {
        Gson gson = new Gson();
        LogUtils.i(TAG, "launchApp:" + gson.toJson(msg));
        String custom = msg.custom;
        // These literal texts carry no target, so they are handled as a bare wake-up before any
        // JSON parsing.
        if ("null".equals(custom) || "{}".equals(custom)) {
            rouseApp(context);
            return;
        } else if (!TextUtils.isEmpty(custom)) {
            UMPushCustomBean umPushCustomBean = gson.fromJson(custom, UMPushCustomBean.class);
            // A URL takes priority over GOTO: when GOURL is present, the switch is skipped
            // entirely.
            if (TextUtils.isEmpty(umPushCustomBean.getGOURL())) {
                // GOTO 1 opens an information item, 3 an invitation and 4 a topic. A GOTO of 2
                // does nothing, and any other value wakes the app.
                switch (umPushCustomBean.getGOTO()) {
                    case 1:
                        Intent intent = new Intent();
                        intent.putExtra("id", umPushCustomBean.getGOID());
                        intent.setClass(context, InformationInfoActivity.class);
                        // NEW_TASK is required by startActivity when the context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case 2:

                        break;
                    case 3:
                        Intent intentIvitation = new Intent();
                        intentIvitation.putExtra("id", umPushCustomBean.getGOID());
                        intentIvitation.putExtra("userInfoId", Configure.getUserId());
                        // GOTYPE sets the screen's type extra: 10 gives "0", 20 gives "1", and 30
                        // and 40 both give "3". Any other GOTYPE leaves type unset.
                        switch (umPushCustomBean.getGOTYPE()) {
                            case 10:
                                intentIvitation.putExtra("type", "0");
                                break;
                            case 20:
                                intentIvitation.putExtra("type", "1");
                                break;
                            case 30:
                                intentIvitation.putExtra("type", "3");
                                break;
                            case 40:
                                intentIvitation.putExtra("type", "3");
                                break;
                        }
                        intentIvitation.setClass(context, InvitationActivity.class);
                        intentIvitation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentIvitation);
                        break;
                    case 4:
                        Intent intentTopic = new Intent(context, TopicInfoActivity.class);
                        intentTopic.putExtra("subjectId", umPushCustomBean.getGOID());
                        intentTopic.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentTopic);
                        break;
                    default:
                        rouseApp(context);
                        break;
                }
                return;
            } else {
                WebViewActivity.skipWebViewActivity(context, "", umPushCustomBean.getGOURL(), false);
            }
        } else {
            super.launchApp(context, msg);
        }
    }


    /**
     * Starts HomeActivity as a MAIN/LAUNCHER intent only when ConstantData.appIsForeground is
     * false. With RESET_TASK_IF_NEEDED, an existing task comes forward as if the app icon were
     * tapped. Nothing happens while the app is already in the foreground.
     */
    private void rouseApp(Context context) {
        if (!ConstantData.appIsForeground) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName componentName = new ComponentName(context, HomeActivity.class);
            intent.setComponent(componentName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }
}
