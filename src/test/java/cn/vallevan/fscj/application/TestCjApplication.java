package cn.vallevan.fscj.application;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.server.StubServer;

/**
 * Robolectric uses this in place of CjApplication (its "Test" + name rule): before the app's own onCreate sends its
 * first requests, the host setting keyHost points at the server stand-in, so no test reaches the fixed hosts the code
 * names.
 */
public class TestCjApplication extends CjApplication {

    private static String sServerUrl;

    public static synchronized String serverUrl() {
        if (sServerUrl == null) {
            try {
                sServerUrl = new StubServer().start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sServerUrl;
    }

    @Override
    public void onCreate() {
        String url = serverUrl();
        try {
            // utilcode keeps each SPUtils (with the SharedPreferences of an earlier test's app) in a static map, and
            // Butter Knife re-enables clicks by a post that Robolectric drops between tests: reset both.
            Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("cj_config", Context.MODE_PRIVATE).edit().putString("keyHost", url).commit();
        Utils.init(this);
        CjSpUtils.init();
        CjSpUtils.put("keyHost", url);
        super.onCreate();
    }
}
