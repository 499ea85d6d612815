/*
 * Keeps the signed-in user's profile and a few app settings in a static ConfigInfo held in memory,
 * and copies most of them to MemberPref under the string keys in Args. Most setters write both the
 * memory field and the preference. Most getters return the memory field when it is non-empty or
 * non-zero, and otherwise read the preference, so the values survive a process restart. init must
 * run before any method that reaches MemberPref, because getMemberPerfInstance passes the static
 * mContext. saveOrUpdateMemberInfo fills both layers from a LoginInfo, and clearLoginInfo resets
 * the login fields in both.
 */
package cn.vallevan.fscj.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.ui.login.bean.LoginInfo;
import cn.vallevan.fscj.utils.SpUtils.MemberPref;

import java.lang.ref.SoftReference;

/**
 * 配置信息管理类
 */

public class Configure {

    /**
     * Backs getApplicationContext. mContext holds the same object strongly, so this soft reference
     * is not cleared while mContext is set.
     */
    private static SoftReference<Context> sContextRef;
    private static Context mContext;
    /**
     * The single in-memory cache that every static method shares. It is created eagerly, so it is
     * never null, but until a setter or saveOrUpdateMemberInfo runs its field values are whatever
     * ConfigInfo starts them at.
     */
    private static ConfigInfo mConfigInfo = new ConfigInfo();

    /**
     * 获取用具备整个应用生命周期的context对象
     *
     * @return
     */
    public static Context getApplicationContext() {
        // Returns null when init has not been called yet.
        if (sContextRef != null)
            return sContextRef.get();

        return null;
    }

    /**
     * 实例化
     *
     * @param context
     */
    public static void init(Context context) {
        // Both references point to the same Context. Call this at startup, before any
        // MemberPref-backed method, because getMemberPerfInstance uses mContext.
        mContext = context;
        sContextRef = new SoftReference<Context>(context);
    }


    /**
     * Turns null and empty input into an empty string, so the login path that uses it never writes
     * null into memory or into the preferences.
     */
    private static String checkStringIsNull(String strChecks) {
        String strValue = "";
        if (TextUtils.isEmpty(strChecks)) {
            return strValue;
        } else {
            return strChecks;
        }
    }

    /**
     * True for null or empty. The getters use it to decide that the in-memory value is missing and
     * the preference must be read instead.
     */
    private static boolean checkIsNull(String strChecks) {
        return TextUtils.isEmpty(strChecks);
    }


    /**
     * Preference keys. UserInfoId backs both strUid and strUserId, and AccountId is stored under
     * the key "id".
     */
    private interface Args {
        /**
         * 服务器地址
         */
        String Host = "host";
        /**
         * 是否可以上传头像
         */
        String CanChangePhoto = "canChangePhoto";
        /**
         * 是否禁言
         */
        String CanSpeak = "canSpeak";
        /**
         * 登录凭证
         */
        String Token = "token";

        /**
         * 用户ID
         */
        String UserInfoId = "userInfoId";

        /**
         * 后台ID
         */
        String AccountId = "id";

        /**
         * 昵称
         */
        String NickName = "nickName";

        String UserPhoto = "userPhoto";
        String UserSex = "userSex";
        String UserTagUrl = "userTagUrl";
        String UserLevel = "userLevel";
        String UserName = "userName";
        /**
         * 是否认证
         */
        String Status = "status";
        /**
         * h5跳转页面链接
         */
        String H5Link = "h5Link";

        /**
         * app查找空调图片
         */
        String SearchAeriae = "appSearchAeriaePhoto";
        /**
         * app我的小车服务
         */
        String MyCarService = "service";
        /**
         * 定位信息
         */
        String location = "location";
        /**
         * 设备ID
         */
        String DeviceToken = "deviceToken";

    }

    /**
     * Looks up MemberPref with the static mContext on every call. Each getter and setter comes
     * through here rather than keeping the instance.
     */
    public static MemberPref getMemberPerfInstance() {
        return MemberPref.getInstance(mContext);
    }

    /**
     * Copies a login response into memory first and then into the preferences. The getUserInfo
     * fields are written only when it is non-null, so a response without user info leaves the
     * earlier nickname, photo, sex, level and ids in place in both layers.
     */
    public static void saveOrUpdateMemberInfo(LoginInfo memberInfo) {
        mConfigInfo.strToken = checkStringIsNull(memberInfo.getToken());
        mConfigInfo.strAccountId = checkStringIsNull(memberInfo.getId());
        if (memberInfo.getUserInfo() != null) {
            mConfigInfo.strNickname = checkStringIsNull(memberInfo.getUserInfo().getNickname());
            mConfigInfo.strUserId = checkStringIsNull(memberInfo.getUserInfo().getId());
            mConfigInfo.strUid = checkStringIsNull(memberInfo.getUserInfo().getId());
            mConfigInfo.UserPhoto = checkStringIsNull(memberInfo.getUserInfo().getPhoto());
            mConfigInfo.UserSex = checkStringIsNull(memberInfo.getUserInfo().getSex());
            // The level is taken as is. A level of 0 later reads as unset in getUserLevel, which
            // then falls back to the stored preference.
            mConfigInfo.UserLevel = memberInfo.getUserInfo().getLevel();
        }
        mConfigInfo.intStatus = memberInfo.getStatus();
        mConfigInfo.UserName = checkStringIsNull(memberInfo.getUsername());

        // These preference writes mirror the memory writes above. Keep both blocks in step when
        // adding a field, because the getters prefer memory and fall back to these keys.
        getMemberPerfInstance().putString(Args.Token, checkStringIsNull(memberInfo.getToken()));
        if (memberInfo.getUserInfo() != null) {
            getMemberPerfInstance().putString(Args.UserInfoId, checkStringIsNull(memberInfo.getUserInfo().getId()));
            getMemberPerfInstance().putString(Args.NickName, checkStringIsNull(memberInfo.getUserInfo().getNickname()));
            getMemberPerfInstance().putString(Args.UserPhoto, checkStringIsNull(memberInfo.getUserInfo().getPhoto()));
            getMemberPerfInstance().putString(Args.UserSex, checkStringIsNull(memberInfo.getUserInfo().getSex()));
            getMemberPerfInstance().putInt(Args.UserLevel, memberInfo.getUserInfo().getLevel());
            // The tag URL goes only to the preference, not to mConfigInfo, so getUserTagUrl finds
            // it through its fallback.
            getMemberPerfInstance().putString(Args.UserTagUrl, checkStringIsNull(memberInfo.getUserInfo().getUserTagUrl()));
        }
        // The user name is stored here without checkStringIsNull, unlike its memory copy above.
        getMemberPerfInstance().putString(Args.UserName, memberInfo.getUsername());
        getMemberPerfInstance().putString(Args.AccountId, checkStringIsNull(memberInfo.getId()));
        getMemberPerfInstance().putInt(Args.Status, memberInfo.getStatus());
    }

    /**
     * 退出登录时清除登录信息
     */
    public static void clearLoginInfo() {
        // Resets the login-related memory fields so the getters stop returning the old values and
        // fall through to the preferences cleared below.
        mConfigInfo.strToken = "";
        mConfigInfo.strUid = "";
        mConfigInfo.strUserId = "";
        mConfigInfo.strAccountId = "";
        mConfigInfo.strNickname = "";
        mConfigInfo.UserPhoto = "";
        mConfigInfo.UserSex = "";
        mConfigInfo.intStatus = 0;
        mConfigInfo.UserLevel = 0;
        mConfigInfo.UserName = "";
        // The H5 link is reset only in memory; its preference is kept, so getH5Link afterwards
        // returns the persisted link or its default. DeviceToken, Host, the location values and
        // the permission flags are not touched here.
        mConfigInfo.H5Link = "";

        mConfigInfo.UserTagUrl = "";

        // Empty strings and zeros are written instead of removing the keys. The fallback reads
        // then return the same empty or 0 values as their defaults.
        getMemberPerfInstance().putString(Args.Token, "");
        getMemberPerfInstance().putString(Args.UserInfoId, "");
        getMemberPerfInstance().putString(Args.AccountId, "");
        getMemberPerfInstance().putString(Args.NickName, "");
        getMemberPerfInstance().putString(Args.UserPhoto, "");
        getMemberPerfInstance().putString(Args.UserSex, "");
        getMemberPerfInstance().putInt(Args.Status, 0);
        getMemberPerfInstance().putInt(Args.UserLevel, 0);
        getMemberPerfInstance().putString(Args.UserName, "");
        getMemberPerfInstance().putString(Args.UserTagUrl, "");


    }

    /**
     * Memory only. location, lon and lat are never persisted, so they start over with a fresh
     * ConfigInfo after a process restart.
     */
    public static void setLocation(String latitude) {
        mConfigInfo.location = latitude;
    }

    public static String getLocation() {
        return mConfigInfo.location;
    }

    public static void setLon(double latitude) {
        mConfigInfo.lon = latitude;
    }

    public static double getLon() {
        return mConfigInfo.lon;
    }

    public static void setLat(double latitude) {
        mConfigInfo.lat = latitude;
    }

    public static double getLat() {
        return mConfigInfo.lat;
    }

    /**
     * Stored exactly as given; getHost falls back to the app's current host.
     */
    public static void setHost(String host) {
        mConfigInfo.Host = host;
        getMemberPerfInstance().putString(Args.Host, host);

    }

    public static String getHost() {
        // A non-empty memory value wins. Setting a null or empty host therefore sends reads to the
        // preference.
        if (!checkIsNull(mConfigInfo.Host)) {
            return mConfigInfo.Host;
        } else {
            // 未单独设置时，沿用应用当前的服务器地址
            return getMemberPerfInstance().getString(Args.Host, cn.bravalin.module_base.network.HostConfig.getDefaultHost());
        }
    }

    /**
     * getLoginToken already falls back from memory to the Token preference and then to
     * UserInfoCacheManager.getToken(). The preference read below is reached only when all of those
     * come back empty.
     */
    public static boolean isLogin() {
        if (!TextUtils.isEmpty(getLoginToken())) {
            return true;
        }
        String token = getMemberPerfInstance().getString(Args.Token, "");
        return !TextUtils.isEmpty(token);
    }


    /**
     * Memory-only flags with no preference behind them. After a restart they hold their ConfigInfo
     * defaults until set again.
     */
    public static void setCanChangePhoto(boolean canChangePhoto) {
        mConfigInfo.canChangePhoto = canChangePhoto;
    }

    public static void setCanSpeak(boolean canSpeak) {
        mConfigInfo.canSpeak = canSpeak;
    }

    public static boolean getCanChangePhoto() {
        return mConfigInfo.canChangePhoto;
    }

    public static boolean getCanSpeak() {
        return mConfigInfo.canSpeak;
    }

    /**
     * 保存性别
     *
     * @param sex
     */
    public static void setSex(String sex) {
        // Stored as given, including null or empty. saveOrUpdateMemberInfo, by contrast, passes
        // values through checkStringIsNull.
        mConfigInfo.UserSex = sex;
        getMemberPerfInstance().putString(Args.UserSex, sex);
    }

    /**
     * 保存认证
     *
     * @param status
     */
    public static void setStatus(int status) {
        mConfigInfo.intStatus = status;
        getMemberPerfInstance().putInt(Args.Status, status);
    }

    /**
     * 保存USER id
     *
     * @param userId
     */
    public static void setUserId(String userId) {
        // Updates strUserId and the shared UserInfoId key but not strUid. A non-empty strUid set
        // earlier is still what getLoginUid returns, while getUserId returns this value.
        mConfigInfo.strUserId = userId;
        getMemberPerfInstance().putString(Args.UserInfoId, userId);
    }

    /**
     * 保存推送唯一标示
     *
     * @param token
     */
    public static void setDeviceToken(String token) {
        mConfigInfo.DeviceToken = token;
        getMemberPerfInstance().putString(Args.DeviceToken, token);
    }

    /**
     * 保存LoginToken
     *
     * @param token
     */
    public static void setLoginToken(String token) {
        // An empty token leaves memory empty. getLoginToken then reads the preference, which is
        // also empty here, and ends at UserInfoCacheManager.getToken().
        mConfigInfo.strToken = token;
        getMemberPerfInstance().putString(Args.Token, token);
    }

    /**
     * 保存昵称
     *
     * @param nickname
     */
    public static void setNickname(String nickname) {
        mConfigInfo.strNickname = nickname;
        getMemberPerfInstance().putString(Args.NickName, nickname);
    }

    /**
     * 保存头像链接
     *
     * @param photo
     */
    public static void setUserPhoto(String photo) {
        mConfigInfo.UserPhoto = photo;
        getMemberPerfInstance().putString(Args.UserPhoto, photo);
    }

    /**
     * 保存h5跳转链接链接
     *
     * @param base
     */
    public static void setH5Link(String base) {
        mConfigInfo.H5Link = base;
        getMemberPerfInstance().putString(Args.H5Link, base);
    }

    /**
     * 获取h5跳转链接
     *
     * @return
     */
    public static String getH5Link() {
        if (!checkIsNull(mConfigInfo.H5Link)) {
            return mConfigInfo.H5Link;
        } else {
            // A fixed default URL is returned when neither memory nor the preference holds a link.
            return getMemberPerfInstance().getString(Args.H5Link, "https://www.baidu.com/");
        }
    }

    /**
     * 保存app查找空调图片
     *
     * @param appSearchAeriaePhoto
     */
    public static void  setSearchAeriae(String appSearchAeriaePhoto){
        mConfigInfo.appSearchAeriaePhoto = appSearchAeriaePhoto;
        getMemberPerfInstance().putString(Args.SearchAeriae, appSearchAeriaePhoto);
    }

    public static String getSearchAeriae(){
        if (!checkIsNull(mConfigInfo.appSearchAeriaePhoto)) {
            return mConfigInfo.appSearchAeriaePhoto;
        } else {
            return getMemberPerfInstance().getString(Args.SearchAeriae, "");
        }
    }

    /**
     * app我的小车服务
     *
     * @param mMyCarService
     */
    public static void  saveMyCarService(String mMyCarService){
        mConfigInfo.mMyCarService = mMyCarService;
        getMemberPerfInstance().putString(Args.MyCarService, mMyCarService);
    }

    public static String getMyCarService(){
        if (!checkIsNull(mConfigInfo.mMyCarService)) {
            return mConfigInfo.mMyCarService;
        } else {
            return getMemberPerfInstance().getString(Args.MyCarService, "");
        }
    }

    /**
     * 获取推送唯一标示
     *
     * @return
     */
    public static String getDeviceToken() {
        // clearLoginInfo does not reset the device token in either layer.
        if (!checkIsNull(mConfigInfo.DeviceToken)) {
            return mConfigInfo.DeviceToken;
        } else {
            return getMemberPerfInstance().getString(Args.DeviceToken, "");
        }
    }

    /**
     * 取出当前登录用户的ui Id
     *
     * @return
     */
    public static String getLoginUid() {
        // Reads the same UserInfoId preference as getUserId. The two differ only in which memory
        // field they check first.
        if (!checkIsNull(mConfigInfo.strUid)) {
            return mConfigInfo.strUid;
        } else {
            return getMemberPerfInstance().getString(Args.UserInfoId, "");
        }
    }

    /**
     * 取出当前登录用户的ui Id
     *
     * @return
     */
    public static String getUserId() {
        if (!checkIsNull(mConfigInfo.strUserId)) {
            return mConfigInfo.strUserId;
        } else {
            return getMemberPerfInstance().getString(Args.UserInfoId, "");
        }
    }

    /**
     * 取出当前登录用户的标签链接
     *
     * @return
     */
    public static String getUserTagUrl() {
        if (!checkIsNull(mConfigInfo.UserTagUrl)) {
            return mConfigInfo.UserTagUrl;
        } else {
            return getMemberPerfInstance().getString(Args.UserTagUrl, "");
        }
    }

    /**
     * 取出当前登录用户的nickname
     *
     * @return
     */
    public static String getNickName() {
        if (!checkIsNull(mConfigInfo.strNickname)) {
            return mConfigInfo.strNickname;
        } else {
            return getMemberPerfInstance().getString(Args.NickName, "");
        }
    }

    /**
     * 取出当前登录用户的account ID 后台数据
     *
     * @return
     */
    public static String getAccountId() {
        if (!checkIsNull(mConfigInfo.strAccountId)) {
            return mConfigInfo.strAccountId;
        } else {
            return getMemberPerfInstance().getString(Args.AccountId, "");
        }
    }

    /**
     * 取出当前登录用户的status
     *
     * @return
     */
    public static int getStatus() {
        // 0 also means "not set", so a stored status of 0 cannot be told apart from a missing one.
        // For example, after clearLoginInfo both layers hold 0 and the call returns 0.
        if (mConfigInfo.intStatus != 0) {
            return mConfigInfo.intStatus;
        } else {
            return getMemberPerfInstance().getInt(Args.Status, 0);
        }
    }

    /**
     * 取出当前登录用户的LoginToken
     *
     * @return
     */
    public static String getLoginToken() {
        if (!checkIsNull(mConfigInfo.strToken)) {
            return mConfigInfo.strToken;
        } else {
            // The empty default lets checkIsNull below catch a missing key as well as a cleared
            // one.
            String token = getMemberPerfInstance().getString(Args.Token, "");
            // 未经旧登录接口登录时，沿用当前登录的凭证
            return checkIsNull(token) ? UserInfoCacheManager.getToken() : token;
        }
    }

    /**
     * 取出当前登录用户的nickname
     *
     * @return
     */
    public static String getNickname() {
        // Same lookup as getNickName. Both read strNickname first and then the NickName key.
        if (!checkIsNull(mConfigInfo.strNickname)) {
            return mConfigInfo.strNickname;
        } else {
            return getMemberPerfInstance().getString(Args.NickName, "");
        }
    }

    /**
     * 取出当前登录用户的头像链接
     *
     * @return
     */
    public static String getUserPhoto() {
        if (!checkIsNull(mConfigInfo.UserPhoto)) {
            return mConfigInfo.UserPhoto;
        } else {
            return getMemberPerfInstance().getString(Args.UserPhoto, "");
        }
    }

    /**
     * 取出当前登录用户的名字
     *
     * @return
     */
    public static String getUserName() {
        if (!checkIsNull(mConfigInfo.UserName)) {
            return mConfigInfo.UserName;
        } else {
            return getMemberPerfInstance().getString(Args.UserName, "");
        }
    }

    /**
     * 取出当前登录用户的性别
     *
     * @return
     */
    public static String getUserSex() {
        if (!checkIsNull(mConfigInfo.UserSex)) {
            return mConfigInfo.UserSex;
        } else {
            return getMemberPerfInstance().getString(Args.UserSex, "");
        }
    }

    /**
     * 取出当前登录用户级别
     *
     * @return
     */
    public static int getUserLevel() {
        // As with getStatus, a memory level of 0 sends the read to the preference. A user at level
        // 0 therefore always reads the preference and gets 0 back.
        if (mConfigInfo.UserLevel != 0) {
            return mConfigInfo.UserLevel;
        } else {
            return getMemberPerfInstance().getInt(Args.UserLevel, 0);
        }
    }
}
