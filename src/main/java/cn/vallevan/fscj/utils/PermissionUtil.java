/*
 * Checks the grant results of a runtime permission request.
 */
package cn.vallevan.fscj.utils;

import android.content.pm.PackageManager;

/**
 * 运行时权限结果
 */
public class PermissionUtil {

    /**
     * onRequestPermissionsResult 的结果全部为已授权时为 true
     */
    public static boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Reached only when nothing was denied; an empty array, as from a cancelled request, still
        // gives false.
        return grantResults.length > 0;
    }
}
