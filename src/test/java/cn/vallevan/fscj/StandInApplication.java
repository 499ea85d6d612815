package cn.vallevan.fscj;

import android.content.Context;

import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.application.TestCjApplication;
import cn.vallevan.fscj.server.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app's Application, pointed at a fresh server stand-in before its onCreate sends the start-up requests
 * (SYSTEM_CONFIG and the rest), so no test run asks the host the code names.
 */
public class StandInApplication extends CjApplication {

    private StubServer mServer;
    private String mHost;

    /** The stand-in of the running test's application. */
    public static StubServer server() {
        return ((StandInApplication) RuntimeEnvironment.getApplication()).mServer;
    }

    /** Its base URL, which keyHost names. */
    public static String host() {
        return ((StandInApplication) RuntimeEnvironment.getApplication()).mHost;
    }

    @Override
    public void onCreate() {
        // utilcode keeps the Application and each SPUtils (with its SharedPreferences) in statics, which outlive
        // a test under Robolectric; without this the app would read the previous test's cj_config.
        Utils.init(this);
        try {
            Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            // Butter Knife re-enables clicks by a post to the main looper, which Robolectric empties between
            // tests: a test that ends right after a tap would leave every later tap ignored.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
            mServer = new StubServer();
            mHost = mServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("cj_config", Context.MODE_PRIVATE).edit().putString("keyHost", mHost).commit();
        super.onCreate();
        TestCjApplication.routeOutsideHost(mHost);
    }
}
