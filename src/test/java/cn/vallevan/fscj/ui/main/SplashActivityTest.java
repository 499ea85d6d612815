package cn.vallevan.fscj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.bravalin.module_base.network.HostConfig;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.TestCjApplication;
import cn.vallevan.fscj.base.manager.StartPreRequestManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.data_model.banner.BannerTypeEnum;
import cn.vallevan.fscj.data_model.banner.BaseBannerBean;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.List;

/** The start from the launcher, the privacy notice and the splash banner. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() {
        Host.close();
    }

    /** Launcher, notice read for a second and agreed, the splash banner, skip: the home tab shows the server's banner and posts. */
    @Test
    public void launcherToHomeTabWithTheServersBannerAndPosts() throws Exception {
        String count = new URL(RequestUrlConfig.GET_CLICK_COUNT.getCompletionUrl()).getPath();
        int counted = TestCjApplication.server().hits(count);
        Activity banner = agreeToBanner();
        // the start is counted (GET_CLICK_COUNT, code 10)
        assertTrue(TestCjApplication.server().hits(count) > counted);
        banner.findViewById(R.id.cl_timer).performClick();
        Activity main = Host.awaitNext();

        assertTrue(main instanceof MainActivity);
        assertTrue(Host.await(() -> Host.texts(main).stream().anyMatch(t -> t.contains("你通勤最常走哪条路？"))));
        Banner<?, ?> homeBanner = Host.find(main.getWindow().getDecorView(), Banner.class);
        assertEquals(2, homeBanner.getRealCount());
    }

    /** A tap on the splash banner counts the click on the server (POST_BANNER_CLICK_COUNT), then opens the banner's link. */
    @Test
    public void tapOnTheSplashBannerCountsItAndOpensItsLink() throws Exception {
        StubServer server = TestCjApplication.server();
        String path = new URL(RequestUrlConfig.POST_BANNER_CLICK_COUNT.getCompletionUrl()).getPath();
        int before = server.hits(path);
        Activity banner = agreeToBanner();
        banner.findViewById(R.id.banner).performClick();
        Activity web = Host.awaitNext();

        assertEquals(before + 1, server.hits(path));
        assertTrue(web instanceof CjWebViewActivity);
        assertTrue(banner.isFinishing());
    }

    /** With no splash banner on the server, 同意 leads straight to MainActivity (not waiting for the splash's 3 s). */
    @Test
    public void withoutASplashBannerTheAgreementLeadsToMainActivity() throws Exception {
        StubServer server = TestCjApplication.server();
        JsonArray seed = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("app.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("banners");
        JsonArray others = new JsonArray();
        for (JsonElement banner : seed) {
            if (banner.getAsJsonObject().get("location").getAsInt() != 10) others.add(banner);
        }
        server.put("banners", others.toString());
        try {
            Host.launch();
            // the user reads the notice while the server answers that there is no splash banner
            assertTrue(Host.await(() -> {
                List<BaseBannerBean> splash = StartPreRequestManager.getInstance()
                        .getBannerListWithType(BannerTypeEnum.TYPE_SPLASH_BANNER);
                return splash != null && splash.isEmpty();
            }));
            Host.dialog().findViewById(R.id.tv_comm_submit).performClick();
            Host.idle();

            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.put("banners", seed.toString());
        }
    }

    /** Agreed, then away and back before the splash moves on: the notice does not come back. */
    @Test
    public void anAgreedNoticeStaysClosedWhenTheUserComesBack() throws Exception {
        Activity splash = Host.launch();
        Host.dialog().findViewById(R.id.tv_comm_submit).performClick();
        Host.idle();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(splash);
        instrumentation.callActivityOnResume(splash);
        assertNull(Host.dialog());
    }

    /** 不同意 leaves the app: every screen closes and the process exits. */
    @Test
    public void cancellingTheNoticeLeavesTheApp() throws Exception {
        Activity splash = Host.launch();
        SecurityManager system = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            Host.dialog().findViewById(R.id.tv_comm_cancel).performClick();
        } catch (SecurityException exit) {
            // the host's stand-in for the process ending
        } finally {
            System.setSecurityManager(system);
        }
        assertEquals(0, status[0]);
        assertTrue(String.valueOf(splash), splash.isFinishing());
    }

    /** A stored user id without a token is a stale login: the start logs out (cj_config cleared but for host and consent). */
    @Test
    public void aUserIdWithoutTokenQuitsTheLogin() throws Exception {
        String host = HostConfig.getCurHost();
        CjSpUtils.put("userId", "u1");
        UserInfoCacheManager.setIsAgreement(true);
        Host.launch();

        assertEquals("", UserInfoCacheManager.getUserId());
        assertEquals(host, HostConfig.getCurHost());
        assertTrue(UserInfoCacheManager.isAgreement());
    }

    private static Activity agreeToBanner() throws Exception {
        Activity splash = Host.launch();
        assertTrue(splash instanceof SplashActivity);
        Host.pass(1000);
        Host.dialog().findViewById(R.id.tv_comm_submit).performClick();
        assertTrue(UserInfoCacheManager.isAgreement());
        Activity banner = Host.awaitNext();
        assertTrue(String.valueOf(banner), banner instanceof BannerActivity);
        return banner;
    }
}
