/*
 * Lazily creates one process-wide wrapper over the private "member_pref" preferences file and
 * reads or writes strings and ints through it. getInstance is synchronized so concurrent first
 * calls build a single instance; later calls ignore their context.
 */
package cn.vallevan.fscj.utils.SpUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 用户信息的 SharedPreferences 存取
 */
public class MemberPref {

    private static final String FILE_NAME = "member_pref";
    private static MemberPref sInstance;

    private final SharedPreferences mPreferences;

    private MemberPref(Context context) {
        // Configure 未经 init 时 context 为空，取应用本身
        Context app = context != null ? context.getApplicationContext() : Utils.getApp();
        // The application context is kept rather than the caller's, so the singleton holds no
        // activity.
        mPreferences = app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MemberPref getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MemberPref(context);
        }
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value is readable at once.
        mPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
