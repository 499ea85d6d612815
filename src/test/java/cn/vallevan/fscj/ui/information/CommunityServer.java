package cn.vallevan.fscj.ui.information;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.base.manager.CjUserInfoManager;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.login.AccountTesting;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A server stand-in of its own for each community test (the seed data fresh), pointed at after the app (TestCjApplication)
 * started against the shared one, and logged into the way the app does it.
 */
public final class CommunityServer {

    public final StubServer server = new StubServer();

    public CommunityServer start() throws Exception {
        String host = server.start();
        Utils.init(RuntimeEnvironment.getApplication());
        CjSpUtils.init();
        CjSpUtils.clear(); // SPUtils keeps its instance across tests: drop an earlier test's login
        CjSpUtils.put("keyHost", host);
        return this;
    }

    /** Lets the screens' requests in flight finish within the test, then stops the server. */
    public void stop() throws InterruptedException {
        settle();
        OkGo.getInstance().cancelAll();
        server.stop();
    }

    /** Logs in as the login screen does (AccountTesting.logIn). */
    public void login(String phone) throws Exception {
        AccountTesting.logIn(server, phone);
    }

    /** Runs the main looper (the app's callbacks and delayed posts) until the condition holds or 10 s passed. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** A user's tap: a pause first (the app drops a second tap on a view within a second), then the click and its posts. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(1050); // ClickUtil reads the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (CjToast shows it in its own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Lets requests in flight come back (about half a second), for checks that nothing happened. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
