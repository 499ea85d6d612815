/*
 * Groups integer priority constants for dialog kinds. The values are not consecutive and run from
 * 9 to 999.
 */
package cn.vallevan.fscj.widget.dialog.manager;

@SuppressWarnings("all")
public class DialogPriority {

    public static final int PRIORITY_USER_EXTRA_INFO = 900;//用户资料指引
    public static final int PRIORITY_HEAD_FRAME = 10;
    public static final int PRIORITY_GAME = 9;

    public static final int PRIORITY_VERSION_UPDATE = 999;
    public static final int PRIORITY_LOCATION_PERMISSION_TIP = 100;//定位权限

}
