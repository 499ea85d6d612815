/*
 * Runs LiveNoticeActivity under Robolectric against a StubServer that is started before each test
 * and stopped after it. The test logs in, fetches the host live list through the app's own HTTP
 * client, and picks the live with id r2. It hands that live to the screen through an intent extra.
 * A reminder switched on in one activity instance must then show as on in a second instance built
 * from the same intent, so the check cannot rest on the first activity's view state.
 */
package cn.vallevan.fscj.ui.live.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import cn.bravalin.module_base.network.Await;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.live.result.LiveListResponse;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.live.LiveTests;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveNoticeActivityTest {

    /**
     * A new instance for each test: setUp starts it and tearDown stops it.
     */
    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new StubServer();
        // start() returns the address that LiveTests.useServer points the app at, so it has to run
        // before any request, including the login below.
        LiveTests.useServer(mServer.start());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** A viewer asks to be reminded of an upcoming live; the server keeps it, so the screen opened again says so. */
    @Test
    public void aReminderIsKeptByTheServer() throws Exception {
        // Logs in first, so the list request and the reminder are made as this user.
        LiveTests.login(mServer, "13800000002");
        // The callback runs off the test thread, so the AtomicReference carries the list back for
        // Await.value to take.
        AtomicReference<List<LiveListResponse>> lives = new AtomicReference<>();
        CjHttpRequest.getInstance().get(this, new BaseRequest(RequestUrlConfig.GET_HOST_LIVE_LIST),
                new JsonCallback<BaseResult<List<LiveListResponse>>>(false, false) {
                    @Override
                    public void onSuccess(BaseResult<List<LiveListResponse>> result) {
                        lives.set(result.getData());
                    }
                });
        // Stays null if no live has id r2, and the intent would then carry a null extra.
        LiveListResponse upcoming = null;
        for (LiveListResponse live : Await.value(lives)) {
            // If r2 appeared more than once, the last match would win.
            if ("r2".equals(live.getId())) upcoming = live;
        }
        // The same intent is reused below, so both activities get the same live under
        // "keyLiveRoomInfo".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveNoticeActivity.class)
                .putExtra("keyLiveRoomInfo", upcoming);

        // setup() runs create, start and resume; visible() attaches the window so that clicks
        // reach the views.
        LiveNoticeActivity first = Robolectric.buildActivity(LiveNoticeActivity.class, intent).setup().visible().get();
        TextView button = first.findViewById(R.id.tvLiveBtn);
        // Fails if the reminder already looks on before the click, which would otherwise let the
        // later checks pass without the click doing anything.
        assertNotEquals("已开启提醒", button.getText().toString());
        button.performClick();
        // The text changes only after the request answers, so it is polled rather than checked
        // right after the click.
        assertTrue(LiveTests.waitFor(() -> "已开启提醒".contentEquals(button.getText())));

        // A separate activity built from the same intent shares no views with the first, so the
        // reminder text it shows must come from what it loads.
        LiveNoticeActivity again = Robolectric.buildActivity(LiveNoticeActivity.class, intent).setup().visible().get();
        TextView buttonAgain = again.findViewById(R.id.tvLiveBtn);
        assertTrue(LiveTests.waitFor(() -> "已开启提醒".contentEquals(buttonAgain.getText())));
        // The name ties the second screen to the r2 live picked above.
        assertEquals("周末自驾路线分享", ((TextView) again.findViewById(R.id.tvLiveName)).getText().toString());
    }
}
