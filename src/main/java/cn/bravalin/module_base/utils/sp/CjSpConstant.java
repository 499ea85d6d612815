/*
 * Holds the preferences file name and the key names used by the storage helpers. CjSpUtils opens
 * the file named by SP_FILE_NAME, and its clear keeps only the entries under KEY_HOST and
 * KEY_IS_AGREEMENT.
 */
package cn.bravalin.module_base.utils.sp;

public final class CjSpConstant {
    /**
     * The private constructor stops this holder of constants from being instantiated.
     */
    private CjSpConstant() {
    }

    public static final String SP_FILE_NAME = "cj_config";
    public static final String KEY_HOST = "keyHost";
    public static final String KEY_SELECT_HOME_TITLE = "keySelectHomeTitle";
    public static final String KEY_IS_AGREEMENT = "keyIsAgreement";
    public static final String KEY_IS_DENIED_LOCATION_PERMISSION = "keyIsDeniedLocationPermission";
    public static final String KEY_SELECT_ZIXUN_CHANNEL_LV2 = "keySelectNewschannellv2";
    public static final String KEY_SELECT_AUDIOVIDEO_CHANNEL_LV2 = "keySelectAUDIOVIDEONewschannellv2";
    public static final String KEY_SELECT_CHANNEL_LV2 = "keySelectchannellv2";
    public static final String KEY_SELECT_NAV_NAME = "keySelectNavName";
    public static final String KEY_SEARCH_HISTORY = "keySearchHistory";
    public static final String KEY_SELECT_PROGRAM_INTERACTION_TITLE = "keySelectProgramInterationTitle";
    public static final String KEY_SELECT_PROGRAM_LIVE_HISTORY = "keySelectProgramLiveHistory";
    /**
     * Unlike the other keys this one is not final, so it can be reassigned at run time. Code that
     * reads it afterwards sees the new key name.
     */
    public static String PRE_MAINTAIN_INFO = "pre_maintain_info";

    //当前页面的路径   定位用
    public static final String CURRENT_PAGE_NAME = "currentPageName";

    //登录后的用户信息
    public static final String KEY_USER_INFO = "user_info";

    //首页指引
    public static final String KEY_GUIDE_TYPE_HOME = "guide_type_home";
    //+指引
    public static final String KEY_GUIDE_TYPE_PLUS = "guide_type_plus";
    //节目指引
    public static final String KEY_GUIDE_TYPE_PROGRAM = "guide_type_program";

    public static final String KEY_USER_ID = "userId";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_LOGIN_INFO = "login_info";
}
