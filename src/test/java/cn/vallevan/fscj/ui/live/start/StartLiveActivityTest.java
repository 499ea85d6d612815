/*
 * Drives the anchor's live flow screen by screen under Robolectric against a StubServer. It then
 * checks what a non-anchor sees and how the quit tip is drawn in night mode. Robolectric records
 * started activities without running them, so each step takes the intent the previous screen
 * started and builds the next activity from it by hand. Results are passed back with
 * receiveResult. Each test logs in with a phone number, and the server decides that user's role.
 * setUp also grants storage, camera and audio permissions before any screen is built.
 */
package cn.vallevan.fscj.ui.live.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.live.LiveRoomType;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.live.LiveTests;
import cn.vallevan.fscj.ui.live.push.LivePushActivity;
import cn.vallevan.fscj.widget.dialog.TipDialog;

import com.vallevan.live.push.LivePushObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartLiveActivityTest {

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new StubServer();
        LiveTests.useServer(mServer.start());
        // Granted on the application shadow before any activity exists, so permission checks made
        // during setup already see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * The anchor opens the live centre, confirms the room's info, prepares and starts the live; the server
     * starts it, and the push screen's start attempt meets the live SDK's licence refusal, which the app logs.
     */
    @Test
    public void theAnchorStartsALiveAndThePushIsRefusedByTheLicence() throws Exception {
        LiveTests.login(mServer, "13800000001");
        StartLiveActivity centre = Robolectric.buildActivity(StartLiveActivity.class).setup().visible().get();
        TextView liveButton = centre.findViewById(R.id.tvLiveBtn);
        // Waits for text beginning with 预告开播, so the click below acts on the loaded state rather
        // than on the layout's default.
        assertTrue(LiveTests.waitFor(() -> liveButton.getText().toString().startsWith("预告开播")));
        liveButton.performClick();
        ShadowActivity shadowCentre = shadowOf(centre);
        // The click starts the room-info screen for a result, and the test polls until Robolectric
        // has recorded it.
        assertTrue(LiveTests.waitFor(() -> shadowCentre.peekNextStartedActivityForResult() != null));
        // Unlike peek above, getNext removes the entry; the same intent is later given to
        // receiveResult so the result matches this request.
        Intent roomInfoIntent = shadowCentre.getNextStartedActivityForResult().intent;

        // Built from the centre's intent, so the title field shows the room's existing title.
        LiveRoomInfoActivity roomInfo = Robolectric.buildActivity(LiveRoomInfoActivity.class, roomInfoIntent).setup().visible().get();
        assertEquals("周末自驾路线分享", ((TextView) roomInfo.findViewById(R.id.etRoomTitle)).getText().toString());
        roomInfo.findViewById(R.id.tvConfirm).performClick();
        // The screen may finish only after handling the confirm asynchronously, so finishing is
        // polled.
        assertTrue(LiveTests.waitFor(roomInfo::isFinishing));
        ShadowActivity shadowRoomInfo = shadowOf(roomInfo);
        // Hands the room-info result code and data back to the centre by hand; the centre reacts
        // to it by starting PrepareLiveActivity.
        shadowCentre.receiveResult(roomInfoIntent, shadowRoomInfo.getResultCode(), shadowRoomInfo.getResultIntent());

        Intent prepareIntent = LiveTests.nextStarted(PrepareLiveActivity.class);
        // Fails if receiving the result started no prepare screen.
        assertNotNull(prepareIntent);
        PrepareLiveActivity prepare = Robolectric.buildActivity(PrepareLiveActivity.class, prepareIntent).setup().visible().get();
        prepare.findViewById(R.id.tvStartLiveBtn).performClick();
        Intent pushIntent = LiveTests.nextStarted(LivePushActivity.class);
        assertNotNull(pushIntent);
        // The prepare screen finishes itself once it has started the push screen.
        assertTrue(prepare.isFinishing());

        // Clears earlier logs, so the checks below see only what was logged while the push screen
        // was built.
        ShadowLog.clear();
        LivePushActivity push = Robolectric.buildActivity(LivePushActivity.class, pushIntent).setup().visible().get();
        assertEquals("周末自驾路线分享", ((TextView) push.findViewById(R.id.tvLiveName)).getText().toString());
        // The refusal must appear as a DEBUG line starting with onError code:-5 under
        // LivePushObserver.TAG.
        assertTrue(ShadowLog.getLogsForTag(LivePushObserver.TAG).stream()
                .anyMatch(l -> l.type == Log.DEBUG && l.msg.startsWith("onError code:-5")));
        // This line is matched exactly and may have any log type; both lines must be present.
        assertTrue(ShadowLog.getLogsForTag(LivePushObserver.TAG).stream().anyMatch(l -> l.msg.equals("开始推流 code:-5")));

        // a program live: the anchor picks the program to bind from the listed programs
        SelectProgramLiveActivity.startToSelectProgramLiveActivity(centre, LiveRoomType.PROGRAM_LIVE_TYPE, null);
        // Opened through its static starter with the centre as host, then built from the intent
        // that call started.
        SelectProgramLiveActivity select = Robolectric.buildActivity(SelectProgramLiveActivity.class,
                LiveTests.nextStarted(SelectProgramLiveActivity.class)).setup().visible().get();
        RecyclerView programs = select.findViewById(R.id.rvAllProgram);
        // Children exist only once the program list has loaded and been laid out, so a count above
        // zero means at least one program came back.
        assertTrue(LiveTests.waitFor(() -> programs.getChildCount() > 0));
    }

    /** Only an anchor sees the live centre's buttons; the server refuses a room to anyone else. */
    @Test
    public void aUserWhoIsNoAnchorGetsNoLiveButtons() throws Exception {
        // The test's description says the server gives this user no room.
        LiveTests.login(mServer, "13800000002");
        StartLiveActivity centre = Robolectric.buildActivity(StartLiveActivity.class).setup().visible().get();
        TextView liveButton = centre.findViewById(R.id.tvLiveBtn);
        TextView notProgramButton = centre.findViewById(R.id.tvNotLiveBtn);
        // The secondary button turning GONE marks that the centre has reacted to the server, so
        // the live button can then be checked at once.
        assertTrue(LiveTests.waitFor(() -> notProgramButton.getVisibility() == View.GONE));
        assertEquals(View.GONE, liveButton.getVisibility());
    }

    /** The quit tip the push screen shows: in dark mode its panel turns dark as its words turn light. */
    @Test
    @Config(qualifiers = "night")
    public void theQuitTipShowsADarkPanelInDarkMode() {
        // A bare FragmentActivity hosts the dialog, so only the dialog's own styling is tested.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TipDialog tip = new TipDialog(host, "有0人正在观看你的直播确定结束直播？");
        tip.show();
        // The panel is a StateListDrawable; getCurrent gives the GradientDrawable for the present
        // state, and its fill colour is what gets compared.
        StateListDrawable panel = (StateListDrawable) tip.findViewById(R.id.clLayout).getBackground();
        // Under the night qualifier, getColor resolves the night value of dark_mode_dialog_bg.
        assertEquals(host.getColor(R.color.dark_mode_dialog_bg), ((GradientDrawable) panel.getCurrent()).getColor().getDefaultColor());
    }
}
