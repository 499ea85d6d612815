package cn.vallevan.fscj.application;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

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
        getSharedPreferences("cj_config", Context.MODE_PRIVATE).edit().putString("keyHost", url).commit();
        Utils.init(this);
        CjSpUtils.init();
        CjSpUtils.put("keyHost", url);
        super.onCreate();
    }
}
