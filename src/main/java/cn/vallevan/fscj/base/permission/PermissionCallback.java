/*
 * Receives a CjPermission result: onGranted on success, onDenied with a permanent-denial flag.
 */
package cn.vallevan.fscj.base.permission;

public interface PermissionCallback {
    /**
     * 权限全部通过回调
     */
    void onGranted();

    /**
     * 权限获取失败回调
     *
     * @param isPermissionsDeniedForever 是否永久拒绝
     */
    void onDenied(boolean isPermissionsDeniedForever);

}
