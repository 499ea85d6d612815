/*
 * Sets up push for the app. init configures the SDK with the app key and secret from string
 * resources, then registers the device and stores the returned device token through Configure.
 * Finally it installs the handlers for arriving messages and for notification taps.
 */
package cn.vallevan.fscj.umengpush;

import android.content.Context;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.LogUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class UmConfig {

    public static final String TAG = "UMLog_AAA";


    public static void init(Context context) {

        UMConfigure.init(context, context.getResources().getString(R.string.ym_push_appkey), "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, context.getResources().getString(R.string.ym_push_appSectet));

        UMConfigure.setLogEnabled(true);
        //获取推送实例
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        // Registration reports back through this callback. The token is saved only on success, and
        // a failure just logs both error strings.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                LogUtils.i(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
                Configure.setDeviceToken(deviceToken);


            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        // Zero removes the cap on how many notifications are shown at once.
        mPushAgent.setDisplayNotificationNumber(0);

        mPushAgent.setMessageHandler(new CustomMessageHandler());

        mPushAgent.setNotificationClickHandler(new NotificationMessageHandler());
    }

}
