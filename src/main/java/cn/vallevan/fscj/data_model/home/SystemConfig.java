/*
 * Lists the system configuration entries the app knows by key. Each entry pairs a key string with
 * a readable description and a value slot that starts empty. getHomeTabConfigList gathers the ten
 * entries for the home bottom tabs: the checked and unchecked icon for each of four tabs, plus the
 * top and issue tabs.
 */
package cn.vallevan.fscj.data_model.home;

import java.util.ArrayList;
import java.util.List;

public enum SystemConfig {
    /**
     * 首页 选中tab
     */
    HOME_CHECKED_TAB("HOME_CHECKED_TAB", "首页选中图标", ""),

    /**
     * 首页 没选中tab
     */
    HOME_UNCHECKED_TAB("HOME_UNCHECKED_TAB", "首页未选中图标", ""),

    /**
     * 商城 选中tab
     */
    MALL_CHECKED_TAG("MALL_CHECKED_TAG", "商城已选中图标", ""),

    /**
     * 商城 没选中tab
     */
    MALL_UNCHECKED_TAB("MALL_UNCHECKED_TAB", "商城未选中图标", ""),

    /**
     * 节目 选中tab
     */
    PROGRAM_CHECKED_TAB("PROGRAM_CHECKED_TAB", "节目已选中图标", ""),

    /**
     * 节目 没选中tab
     */
    PROGRAM_UNCHECKED_TAB("PROGRAM_UNCHECKED_TAB", "节目未选中图标", ""),

    /**
     * 我的 选中tab
     */
    MINE_CHECKED_TAB("MINE_CHECKED_TAB", "我的已选中图标", ""),

    /**
     * 我的 没选中tab
     */
    MINE_UNCHECKED_TAB("MINE_UNCHECKED_TAB", "我的未选中图标", ""),

    /**
     * 置顶tab的链接
     */
    TOP_TAB("TOP_TAB", "首页置顶tab", ""),

    /**
     * +号tab 发帖tab
     */
    ISSUE_TAB("ISSUE_TAB", "首页+号tab (发帖tab)", ""),

    /**
     * 首页节目直播栏目是否显示
     */
    PROGRAM_LIVE_DISPLAY("PROGRAM_LIVE_DISPLAY", "首页节目直播栏目是否显示", ""),

    /**
     * 视频直播栏目是否显示
     */
    VIDEO_LIVE_DISPLAY("VIDEO_LIVE_DISPLAY", "视频直播栏目展示开关", ""),

    /**
     * 是否允许更换头像
     */
    CAN_CHANGE_PHOTO("CAN_CHANGE_PHOTO", "是否允许更换头像操作", ""),

    /**
     * 是否允许修改昵称
     */
    CAN_CHANGE_NICKNAME("CAN_CHANGE_NICKNAME", "是否允许修改昵称操作", ""),
    /**
     * 是否可以评论
     */
    CAN_SPEAK("CAN_SPEAK", "是否允许进行评论发帖", ""),


    /**
     * iOS端用于显示隐藏的版本判断号
     */
    APP_AUDIT("APP_AUDIT", "iOS端用于显示隐藏的版本判断号", ""),
    /**
     * 移动端视频直播key
     */
    LICENSE_KEY("LICENSE_KEY", "移动端视频直播key", ""),

    /**
     * 移动端视频直播配置url
     */
    LICENSE_URL("LICENSE_URL", "移动端视频直播配置url", ""),
    /**
     * 是否显示宣教平台
     */
    SHOW_SJ("SHOW_SJ", "是否显示宣教平台", ""),
    /**
     * 是否显示首页搜索入口
     */
    SHOW_SEARCH("SHOW_SEARCH", "是否显示首页搜索入口", ""),
    /**
     * 灰度模式开关
     */
    APP_GRAY_MODEL("APP_GRAY_MODEL", "灰度模式开关", ""),

    /**
     * 畅驾代办跑腿端入口文案
     */
    SHOW_CJ_ERRAND("SHOW_CJ_ERRAND", "畅驾代办跑腿端入口文案(为空或为空格时不显示)", ""),
    /**
     * 畅驾代办服务端入口文案
     */
    SHOW_CJ_SERVICE("SHOW_CJ_SERVICE", "畅驾代办服务端入口文案(为空或为空格时不显示)", ""),
    /**
     * 畅驾代办跑腿端配置地址
     */
    CJ_ERRAND_URL("CJ_ERRAND_URL", "畅驾代办跑腿端配置地址", ""),
    /**
     * 畅驾代办服务端配置地址
     */
    CJ_SERVICE_URL("CJ_SERVICE_URL", "畅驾代办服务端配置地址", "");


    /**
     * These fields are public and not final, so value can be changed on the shared enum constant
     * at runtime. Every holder of that constant then sees the change for the life of the process.
     */
    public String key;
    public String desc;
    public String value;

    /**
     * Every constant passes its own name as its key, so key equals name() for each entry.
     */
    SystemConfig(String key, String desc, String value) {
        this.key = key;
        this.desc = desc;
        this.value = value;
    }

    public static List<SystemConfig> getHomeTabConfigList() {
        // Builds a new list on each call, so callers can modify it without affecting the enum. The
        // order is the home, mall, program and mine pairs, checked before unchecked, then TOP_TAB
        // and ISSUE_TAB.
        List<SystemConfig> configList = new ArrayList<>();
        configList.add(HOME_CHECKED_TAB);
        configList.add(HOME_UNCHECKED_TAB);

        configList.add(MALL_CHECKED_TAG);
        configList.add(MALL_UNCHECKED_TAB);

        configList.add(PROGRAM_CHECKED_TAB);
        configList.add(PROGRAM_UNCHECKED_TAB);

        configList.add(MINE_CHECKED_TAB);
        configList.add(MINE_UNCHECKED_TAB);

        configList.add(TOP_TAB); //置顶地址

        configList.add(ISSUE_TAB); //发帖地址
        return configList;
    }
}
