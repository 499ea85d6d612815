/*
 * Server base URLs with display names, plus static selectors. Debug builds use a host saved in
 * preferences and fall back to RELEASE_TEST when none is saved. Release builds always use RELEASE,
 * and the two COMMISSION hosts switch on the same debug flag.
 */
package cn.bravalin.module_base.network;

import cn.bravalin.module_base.utils.sp.CjSpUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * describe：服务器地址管理
 *
 */
public enum HostConfig {
    RELEASE_TEST("http://203.0.113.8:6688", "生产测试服务器"),//生产测试服务器
    RELEASE("http://api-prod.example", "生产服务器"),//生产服务器
    CHANGJIA_COMMISSION_TEST("http://agent-test.example", "畅驾代办测试服务器"),//畅驾代办测试服务器
    CHANGJIA_COMMISSION_RELEASE("https://agent-prod.example", "畅驾代办生产服务器");//畅驾代办生产服务器

    private String host;
    private String name;

    HostConfig(String host, String name) {
        this.host = host;
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public String getName() {
        return name;
    }

    /**
     * The saved host is consulted only in debug builds, so a value left under keyHost cannot
     * redirect a release build.
     */
    public static String getDefaultHost() {
        if (AppUtils.isAppDebug()) {
            String curHost = getCurHost();
            if (!StringUtils.isEmpty(curHost)) {
                return curHost;
            } else {
                return RELEASE_TEST.host;
            }
        } else {
            return RELEASE.host;
        }
    }

    public static String getCurHost() {
        return CjSpUtils.getString("keyHost");
    }

    /**
     * True in release builds, and in debug builds only when the URL saved under keyHost equals
     * RELEASE's URL.
     */
    public static boolean isReleaseHost() {
        return RELEASE.host.equals(getDefaultHost());
    }

    public static String getChangjiaCommissionHost() {
        if (AppUtils.isAppDebug()) {
            return CHANGJIA_COMMISSION_TEST.host;
        } else {
            return CHANGJIA_COMMISSION_RELEASE.host;
        }
    }
}
