/*
 * Checks what the application's start-up sends before any screen opens. The test subscribes to the
 * default EventBus, passes the reference its subscriber fills to Await.value, and expects the
 * system-config update event. It then asks the stub server how often each start-up path was hit,
 * and checks the home-search switch and the 924 campaign flag the app took from those answers.
 */
package cn.vallevan.fscj.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.Await;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.vallevan.fscj.activities.activities_924.Activities924Request;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/** What CjApplication.onCreate asks the server before any screen opens. */
@RunWith(RobolectricTestRunner.class)
public class CjApplicationTest {

    /**
     * Written by the subscriber and read by the test thread. An AtomicReference makes a value set
     * on the posting thread visible to the test.
     */
    private final AtomicReference<EventId> mConfigUpdate = new AtomicReference<>();

    @Subscribe
    public void onEvent(EventMessage<?> event) {
        // Only the config-update id is stored. Any other event leaves the reference unchanged, so
        // a null means the update has not been seen yet.
        if (event.getEventId() == EventId.TYPE_SYSTEM_CONFIG_UPDATE) mConfigUpdate.set(event.getEventId());
    }

    /** SYSTEM_CONFIG and GET_924_IS_ACTIVITIES_OVER reach the server; the config's switches and the campaign state are taken in. */
    @Test
    public void startUpRequestsReachTheServer() throws Exception {
        EventBus.getDefault().register(this);
        try {
            // The expected value is the same id the subscriber stores, so a pass shows the update
            // event was posted after registration.
            assertEquals(EventId.TYPE_SYSTEM_CONFIG_UPDATE, Await.value(mConfigUpdate));
        } finally {
            // Unregistering in finally takes this instance off the shared default bus even when
            // the wait fails, so it gets no events posted in later tests.
            EventBus.getDefault().unregister(this);
        }
        StubServer server = TestCjApplication.server();
        // The stub server counts hits by path, so the path is cut from the full completion URL. ">
        // 0" allows a request to be sent more than once.
        assertTrue(server.hits(new URL(RequestUrlConfig.SYSTEM_CONFIG.getCompletionUrl()).getPath()) > 0);
        assertTrue(server.hits(new URL(RequestUrlConfig.GET_924_IS_ACTIVITIES_OVER.getCompletionUrl()).getPath()) > 0);
        assertTrue(HomeConfigManager.getInstance().isShowHomeSearch());
        assertTrue(Activities924Request.getInstance().isHas924Activities());
    }
}
