/*
 * Static accessors over key-value storage through CjSpUtils: the token, the user id, consent and
 * permission flags, and JSON-serialized user info and history lists. Each profile getter re-reads
 * and parses the "user_info" JSON through getUserInfo and returns null when none is stored.
 * setHeadFrame writes an edited copy back through CjUserInfoManager. Login state is judged by the
 * token alone.
 */
package cn.vallevan.fscj.base.manager;

import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.UserSex;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.data_model.userinfo.result.UserHeadFrameListResult;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * describe：用户信息缓存管理类
 */
public class UserInfoCacheManager {

    /**
     * The constructor is private because the class exposes only static members.
     */
    private UserInfoCacheManager() {
    }

    /**
     * describe：返回用户id
     */
    public static String getUserId() {
        return CjSpUtils.getString("userId");
    }

    /**
     * describe：获取本地存储的用户信息
     */
    public static UserInfoResult getUserInfo() {
        String userInfoCache = CjSpUtils.getString("user_info");
        // Parsed fresh on every call, so changes to the returned object are not stored unless
        // written back, as setHeadFrame does.
        return new Gson().fromJson(userInfoCache, UserInfoResult.class);
    }

    /**
     * describe：获取用户性别
     */
    public static UserSex getSex() {
        UserInfoResult userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getSex();
        }
        return null;
    }

    /**
     * describe：获取用户头像
     */
    public static String getUserAvatar() {
        UserInfoResult userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getAvatar();
        }
        return null;
    }

    /**
     * describe：获取用户个人信息主页标识
     */
    public static String getIdentityIcoUrl() {
        UserInfoResult userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getIdentityIcoUrl();
        }
        return null;
    }

    public static String getHeadFrameUrl() {
        UserInfoResult userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getHeadFrameUrl();
        }
        return null;
    }

    /**
     * Does nothing when no user info is stored. headFrameBean must not be null when user info
     * exists, because its getters are called.
     */
    public static void setHeadFrame(UserHeadFrameListResult.HeadFrameBean headFrameBean) {
        UserInfoResult userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.setHeadFrameId(headFrameBean.getHeadFrameId());
            userInfo.setHeadFrameUrl(headFrameBean.getHeadFrameUrl());
            CjUserInfoManager.getInstance().saveUserInfoToSp(userInfo);
        }
    }

    /**
     * describe：获取用户昵称
     */
    public static String getNickname() {
        UserInfoResult userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getNickname();
        }
        return null;
    }

    /**
     * describe：获取登录的手机号
     */
    public static String getPhone() {
        UserInfoResult userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getPhone();
        }
        return null;
    }

    /**
     * describe：获取用户token
     */
    public static String getToken() {
        return CjSpUtils.getString("token");
    }

    /**
     * describe：更新本地用户token
     */
    public static void updateToken(String token) {
        CjSpUtils.put("token", token);
    }

    /**
     * describe：判断用户登录标识
     */
    public static boolean isLogin() {
        // A non-empty token counts as logged in; the user id is not checked here.
        return !StringUtils.isEmpty(getToken());
    }

    /**
     * describe：用户隐私政策协议是否同意
     */
    public static boolean isAgreement() {
        return CjSpUtils.getBoolean("keyIsAgreement");
    }

    /**
     * describe：设置用户隐私政策协议是否同意
     */
    public static void setIsAgreement(boolean isAgreement) {
        CjSpUtils.put("keyIsAgreement", isAgreement);
    }

    /**
     * describe：此处用一个变量记录拒绝授权的标记，用于控制调用权限相关接口的提示交互设计
     */
    public static boolean isDeniedLocationPermission() {
        // Defaults to false until setIsDeniedLocationPermission has stored a value.
        return CjSpUtils.getBoolean("keyIsDeniedLocationPermission", false);
    }

    /**
     * 设置拒绝标记
     */
    public static void setIsDeniedLocationPermission(boolean isDeniedLocationPermission) {
        CjSpUtils.put("keyIsDeniedLocationPermission", isDeniedLocationPermission);
    }

    /**
     * 保存搜索历史记录
     */
    public static void saveSearchHistory(List<String> searchHistoryList) {
        // Replaces the whole stored history with a single JSON string of the given list.
        CjSpUtils.put("keySearchHistory", GsonConvert.toJson(searchHistoryList));
    }

    public static List<String> getSearchHistoryList() {
        return GsonConvert.fromJson(CjSpUtils.getString("keySearchHistory"), new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * 保存用户选择过的节目历史记录
     */
    public static void saveSelectProgramLiveHistory(List<ProgramListResult> searchHistoryList) {
        // Stored separately from the search history, as one JSON string that overwrites the
        // previous one.
        CjSpUtils.put("keySelectProgramLiveHistory", GsonConvert.toJson(searchHistoryList));
    }

    /**
     * 读取用户选择过的节目历史记录
     */
    public static List<ProgramListResult> getSelectProgramLiveHistory() {
        return GsonConvert.fromJson(CjSpUtils.getString("keySelectProgramLiveHistory"), new TypeToken<List<ProgramListResult>>() {
        }.getType());
    }


    /**
     * 获取用户是否是官方号或者具备发置顶说说权限的主持号
     */
    public static boolean isShowSticky(String programId) {
        // Returns false when no user info is stored or when programId is blank; isTrimEmpty also
        // treats whitespace-only ids as blank.
        UserInfoResult userInfo = getUserInfo();
        if (userInfo != null && !StringUtils.isTrimEmpty(programId)) {
            //官方号返回true
            if (userInfo.isOfficialFlag()) {
                // Official accounts may post sticky items in any program.
                return true;
            } else {
                //主持号如果包含当前节目id，返回true
                boolean stickyStatus = userInfo.isHostFlag();

                List<String> programIds = userInfo.getProgramIds();
                // A host may do so only in listed programs. For example, a host whose programIds
                // is [p1] gets true for p1 and false for p2. For non-official users, getProgramIds
                // must not return null.
                return stickyStatus && programIds.contains(programId);
            }
        }
        return false;
    }
}
