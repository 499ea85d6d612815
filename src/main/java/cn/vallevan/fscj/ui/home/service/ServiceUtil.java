/*
 * Checks running services by comparing each one's class name exactly, case-sensitively, with the
 * name given.
 */
package cn.vallevan.fscj.ui.home.service;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtil {
    /** 服务 className 是否在运行 */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE places no cap on how many entries are returned.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
