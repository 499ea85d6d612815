/*
 * Formats route results for display: durations and lengths as Chinese text, and turn actions as
 * direction icons.
 */
package cn.vallevan.fscj.utils;

import cn.vallevan.fscj.R;

/** 路线规划结果的显示：时长、距离的中文写法，导航动作的图标 */
public class AMapUtil {

    /** 秒数写成“1小时5分钟”“25分钟”；不足一分钟算一分钟 */
    public static String getFriendlyTime(int second) {
        // Ceiling division gives whole minutes, at least one: 0 seconds gives 1, 61 gives 2, and
        // 3900 gives 65, shown as "1小时5分钟".
        int minutes = Math.max(1, (second + 59) / 60);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes % 60 == 0 ? minutes / 60 + "小时" : minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    /** 米数写成“850米”“12.5公里” */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter < 1000) {
            return lenMeter + "米";
        }
        // Rounds to tenths of a kilometre: 12460 gives 124.6, which rounds to 125 and shows as
        // "12.5公里"; 1999 gives 20, which shows as "2公里".
        int tenths = Math.round(lenMeter / 100f);
        return tenths % 10 == 0 ? tenths / 10 + "公里" : tenths / 10 + "." + tenths % 10 + "公里";
    }

    /** 导航动作（如“左转”“向右前方行驶”“掉头”）对应的方向图标；其余为直行 */
    public static int getDriveActionID(String actionName) {
        if (actionName == null) {
            return R.mipmap.dir_straight;
        }
        // The U-turn check comes first, so an action that names a side and a U-turn still gets the
        // U-turn icon.
        if (actionName.contains("掉头")) {
            return R.mipmap.dir_uturn;
        }
        if (actionName.contains("左")) {
            return R.mipmap.dir_left;
        }
        if (actionName.contains("右")) {
            return R.mipmap.dir_right;
        }
        return R.mipmap.dir_straight;
    }
}
