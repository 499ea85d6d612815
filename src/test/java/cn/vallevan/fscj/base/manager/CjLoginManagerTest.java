/*
 * Drives CjLoginManager against a per-test stub server and records every EventBus event id it
 * sees. One test checks that a login request opens LoginActivity. The other logs in, corrupts the
 * stored token, and waits for QUIT_LOGIN once the server rejects it.
 */
package cn.vallevan.fscj.base.manager;

import static cn.vallevan.fscj.ui.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.login.AccountTesting;
import cn.vallevan.fscj.ui.login.AmendUserInfoActivity;
import cn.vallevan.fscj.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** One-click login (not available here, so SMS login opens) and an invalid token logging out. */
@RunWith(RobolectricTestRunner.class)
public class CjLoginManagerTest {

    /**
     * Comes from AccountTesting in setUp and is handed back to it in tearDown, so each test talks
     * to its own server.
     */
    private StubServer mServer;
    /**
     * Collects the id of every EventMessage posted while the test is registered. Assertions use
     * contains, so order and duplicates do not matter.
     */
    private final List<Object> mEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mServer = AccountTesting.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AccountTesting.stopServer(mServer);
    }

    @Subscribe
    public void onEvent(EventMessage<?> event) {
        mEvents.add(event.getEventId());
    }

    @Test
    public void withoutOneClickLoginTheSmsLoginScreenOpens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // With no one-click login available, the manager starts the SMS login screen from the
        // given activity.
        CjLoginManager.getInstance().toLoginActivity(host);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // A one-click attempt: the stand-in can't verify on this device, so the manager falls back to SMS login.
        JGLoginBuilder.with(host).setOnJGLoginAuthListener(CjLoginManager.getInstance()).build();
        // The one-click builder reports to the manager as its listener. The next activity started
        // is again LoginActivity, which shows the fallback.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsTheUserOut() throws Exception {
        // Logs in as a real user first, so the stored login data is in place.
        AccountTesting.logIn(mServer, "13800000031");
        // The token is then replaced by one the server never issued, so the next authenticated
        // request is refused.
        CjSpUtils.put("token", "stale");

        // the profile screen asks for the head frames, which needs a valid token
        Robolectric.buildActivity(AmendUserInfoActivity.class).setup();
        // Blocks until the logout event arrives from the screen's request.
        waitFor(() -> mEvents.contains(EventId.QUIT_LOGIN));

        assertTrue(mEvents.contains(EventId.QUIT_LOGIN));
        assertFalse(UserInfoCacheManager.isLogin());
        // Logging out keeps keyHost pointing at the stub server's base URL, so later requests
        // still reach it.
        assertEquals(mServer.getBaseUrl(), CjSpUtils.getString("keyHost"));
    }
}
