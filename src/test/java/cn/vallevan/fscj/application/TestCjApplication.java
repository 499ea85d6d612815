package cn.vallevan.fscj.application;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.HttpUrl;
import okhttp3.Request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.server.StubServer;

/**
 * Robolectric uses this in place of CjApplication (its "Test" + name rule): before the app's own onCreate sends its
 * first requests, the host setting keyHost points at the server stand-in (and after it, the outside host of the
 * maintenance switch too), so no test reaches the fixed hosts the code names.
 */
public class TestCjApplication extends CjApplication {

    private static StubServer sServer;
    private static String sServerUrl;

    public static synchronized String serverUrl() {
        if (sServerUrl == null) {
            try {
                sServer = new StubServer();
                sServerUrl = sServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sServerUrl;
    }

    /** The stand-in the app was started against. */
    public static StubServer server() {
        serverUrl();
        return sServer;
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
        routeOutsideHost(url);
    }

    /** QUERY_MAINTENANCE_INFO names an outside host (https): its name resolves to the stand-in at url, which serves the path. */
    public static void routeOutsideHost(String url) {
        HttpUrl host = HttpUrl.get(url);
        String outside = HttpUrl.get(RequestUrlConfig.QUERY_MAINTENANCE_INFO.getCompletionUrl()).host();
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            if (request.url().host().equals(outside)) {
                request = request.newBuilder()
                        .url(request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build())
                        .build();
            }
            return chain.proceed(request);
        }).build());
    }
}
