package cn.vallevan.fscj.ui.main.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.vallevan.fscj.LoginForTest;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.StandInApplication;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.main.MainActivity;

import com.tencent.map.geolocation.TencentLocationManager;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers of the home tab tests: the main screen, its tabs, waiting for the server stand-in. */
final class HomeTesting {

    private HomeTesting() {
    }

    private static final List<ActivityController<?>> sStarted = new ArrayList<>();

    /** MainActivity as the program opens it; its first tab is HomeFragment6 (热门). */
    static MainActivity startMain() throws InterruptedException {
        MainActivity main = started(Robolectric.buildActivity(MainActivity.class).setup()).get();
        until(() -> false, 300);
        return main;
    }

    private static <T extends Activity> ActivityController<T> started(ActivityController<T> controller) {
        sStarted.add(controller);
        return controller;
    }

    /** Destroys the screens a test started, so their fragments leave the EventBus before the next test. */
    static void finishAll() {
        for (ActivityController<?> controller : sStarted) {
            controller.pause().stop().destroy();
        }
        sStarted.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What SplashActivity does once the user agrees to the start notice: playback and location may start. */
    static void agreeStartNotice() {
        CjApplication.getContext().agreeProtocolInit();
        TencentLocationManager.setUserAgreePrivacy(true);
    }

    /** Taps one of the home tabs (0 热门, 1 路况, 2 附近, 3 资讯, 4 音视频) as a user would swipe to it. */
    static void openTab(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap: a second after the last one, so the click guards (@SingleClick) let it through. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap on row `position` of the list (its holder must be laid out). */
    static void tapRow(RecyclerView list, int position) {
        tapIn(list, position, View.NO_ID);
    }

    /** A user's tap on the view `id` of row `position` (NO_ID: the row itself). */
    static void tapIn(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // past the click guards
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == View.NO_ID ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the last tap started, built from its intent and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return started(Robolectric.buildActivity(type, intent).setup()).get();
    }

    /** The same screen opened again with its intent, as a user coming back to it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T reopen(T activity) {
        return started(Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup()).get();
    }

    /** The first fragment of this class anywhere under the activity. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Posts as user u1 through the stand-in's login and post paths, so a list has more than one page.
     * The token stays in the test: the app itself is not logged in.
     */
    static void addPosts(int count) throws Exception {
        StubServer server = StandInApplication.server();
        String host = StandInApplication.host();
        String phone = "13800000001";
        OkHttpClient client = new OkHttpClient();
        String key = LoginForTest.json(client, new Request.Builder().url(host + "/changjia-auth/oauth/captcha")).get("key").getAsString();
        LoginForTest.json(client, new Request.Builder().url(host + "/changjia-auth/oauth/sms-login-code-v2-captcha")
                .post(new FormBody.Builder().add("phone", phone).add("key", key).add("code", server.getCaptchaCode(key)).build()));
        String token = LoginForTest.json(client, new Request.Builder().url(host + "/changjia-auth/oauth/token")
                .header("phone", phone).header("code", server.getSmsCode(phone)).post(new FormBody.Builder().build()))
                .get("access_token").getAsString();
        for (int i = 1; i <= count; i++) {
            LoginForTest.json(client, new Request.Builder().url(host + "/changjia-mobile/forum/releaseFreshNewsForum")
                    .header("Yunst-Auth", "bearer " + token)
                    .post(RequestBody.create(MediaType.parse("application/json"), "{\"content\":\"测试帖 " + i + "\"}")));
        }
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        until(condition, 10_000);
    }

    /** Runs the main looper (requests answer on OkHttp threads) until the condition holds or the time passed. */
    static void until(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when some TextView under the view shows exactly this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
