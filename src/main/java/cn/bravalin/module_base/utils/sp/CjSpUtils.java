/*
 * Stores and reads app settings in one SharedPreferences file through the utility library's static
 * helpers. init must run first: it binds SPStaticUtils's default instance to the file named
 * CjSpConstant.SP_FILE_NAME, and every put, get, contains and remove here then goes to that file.
 * clear removes entries one key at a time while sparing the server host and the agreement flag.
 */
package cn.bravalin.module_base.utils.sp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CjSpUtils {

    /**
     * Call this once at startup, before any read or write. Without it, the static helpers are not
     * pointed at the cj_config file.
     */
    public static void init() {
        SPUtils sp = SPUtils.getInstance(CjSpConstant.SP_FILE_NAME);
        SPStaticUtils.setDefaultSPUtils(sp);
    }

    public static void put(@NonNull final String key, final String value) {
        SPStaticUtils.put(key, value);
    }

    /**
     * The single-argument getters fall back to the library's own default for a missing key. Use
     * the overload that takes a default where the missing case matters.
     */
    public static String getString(@NonNull final String key) {
        return SPStaticUtils.getString(key);
    }

    @Nullable
    public static String getString(@NonNull final String key, final String defaultValue) {
        return SPStaticUtils.getString(key, defaultValue);
    }

    public static void put(@NonNull final String key, final int value) {
        SPStaticUtils.put(key, value);
    }

    public static int getInt(@NonNull final String key) {
        return SPStaticUtils.getInt(key);
    }

    public static int getInt(@NonNull final String key, final int defaultValue) {
        return SPStaticUtils.getInt(key, defaultValue);
    }

    public static void put(@NonNull final String key, final long value) {
        SPStaticUtils.put(key, value);
    }

    public static long getLong(@NonNull final String key) {
        return SPStaticUtils.getLong(key);
    }

    public static long getLong(@NonNull final String key, final long defaultValue) {
        return SPStaticUtils.getLong(key, defaultValue);
    }

    public static void put(@NonNull final String key, final float value) {
        SPStaticUtils.put(key, value);
    }

    public static float getFloat(@NonNull final String key) {
        return SPStaticUtils.getFloat(key);
    }

    public static float getFloat(@NonNull final String key, final float defaultValue) {
        return SPStaticUtils.getFloat(key, defaultValue);
    }

    public static void put(@NonNull final String key, final boolean value) {
        SPStaticUtils.put(key, value);
    }

    public static boolean getBoolean(@NonNull final String key) {
        return SPStaticUtils.getBoolean(key);
    }

    public static boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        return SPStaticUtils.getBoolean(key, defaultValue);
    }

    public static void put(@NonNull final String key, final Set<String> value) {
        SPStaticUtils.put(key, value);
    }

    @Nullable
    public static Set<String> getStringSet(@NonNull final String key) {
        return SPStaticUtils.getStringSet(key);
    }

    @Nullable
    public static Set<String> getStringSet(@NonNull final String key, final Set<String> defaultValue) {
        return SPStaticUtils.getStringSet(key, defaultValue);
    }

    @NonNull
    public static Map<String, ?> getAll() {
        return SPStaticUtils.getAll();
    }

    public static boolean contains(@NonNull final String key) {
        return SPStaticUtils.contains(key);
    }

    public static void remove(@NonNull final String key) {
        SPStaticUtils.remove(key);
    }

    // 清除除服务器地址和协议同意状态外的所有配置
    public static void clear() {
        // Takes all stored entries, then removes each key that is not in the keep list. For
        // example, with keyHost, token and userId stored, only token and userId are removed.
        Map<String, ?> map = getAll();
        // The keep list: these two keys survive clear, so the chosen server and the agreement
        // acceptance remain stored.
        List<String> arrayList = Arrays.asList(CjSpConstant.KEY_HOST,CjSpConstant.KEY_IS_AGREEMENT);
        for (String s : map.keySet()) {
            if (!arrayList.contains(s)) {
                remove(s);
            }
        }

    }
}
