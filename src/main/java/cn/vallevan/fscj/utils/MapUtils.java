/*
 * Checks, by package name through AppUtils, whether each of two map apps is installed.
 */
package cn.vallevan.fscj.utils;

import com.blankj.utilcode.util.AppUtils;

/**
 * 手机上是否装有地图应用（网页导航时选用）
 */
public class MapUtils {

    public static boolean isBaiduMapInstalled() {
        return AppUtils.isAppInstalled("com.baidu.BaiduMap");
    }

    public static boolean isGdMapInstalled() {
        return AppUtils.isAppInstalled("com.autonavi.minimap");
    }
}
