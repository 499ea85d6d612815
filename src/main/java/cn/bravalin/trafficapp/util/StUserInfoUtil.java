/*
 * Reads the logged-in user's id, mobile and head image from the private "USER" preferences file
 * through one shared lookup; each getter returns null when its key was never stored.
 */
package cn.bravalin.trafficapp.util;

import android.content.Context;

/**
 * 读取登录后存在 USER 配置里的用户信息；未登录时各项为 null。
 */
public class StUserInfoUtil {

    private static String get(Context context, String key) {
        return context.getSharedPreferences("USER", Context.MODE_PRIVATE).getString(key, null);
    }

    public static String getUserId(Context context) {
        return get(context, "uuid");
    }

    public static String getUserMobile(Context context) {
        return get(context, "mobile");
    }

    public static String getUserHeadImage(Context context) {
        return get(context, "headImg");
    }
}
