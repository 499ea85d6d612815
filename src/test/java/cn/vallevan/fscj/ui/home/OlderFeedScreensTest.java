/*
 * Opens each of the older feed screens from the intent its callers build and checks it stays open.
 * open() builds and sets up the activity and keeps its controller. It then alternates 50 ms of
 * main-looper time with 20 ms of real sleep, thirty times, so answers from the stub server on
 * other threads arrive and their main-thread callbacks run. closeAll tears down every opened
 * screen after each test.
 */
package cn.vallevan.fscj.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.activity.InformationActivity;
import cn.vallevan.fscj.ui.home.activity.ProgramSelectActivity;
import cn.vallevan.fscj.ui.home.bean.SelectListInfo;
import cn.vallevan.fscj.ui.home.fragment.SelectFragment;
import cn.vallevan.fscj.ui.program.activity.MusicActivity;
import cn.vallevan.fscj.ui.release.activity.TopicActivity;
import cn.vallevan.fscj.view.PileLayout;

/** The older feed screens: each brought-in screen opens from the intent its callers build. */
@RunWith(RobolectricTestRunner.class)
public class OlderFeedScreensTest {

    /**
     * Keeps every opened controller, so closeAll can pause, stop and destroy them in the order
     * they were opened.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    /** Starts the screen, lets its first requests to the server stand-in answer, and checks it stays open. */
    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mOpened.add(controller);
        // Thirty rounds come to 1.5 s of looper time and about 0.6 s of real time for network
        // replies.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        T activity = controller.get();
        // A screen that finished while handling its first answers fails here.
        assertFalse(activity.isFinishing());
        // Only AppCompat screens expose a lifecycle, so only they are checked for RESUMED.
        if (activity instanceof AppCompatActivity) {
            assertEquals(Lifecycle.State.RESUMED, ((AppCompatActivity) activity).getLifecycle().getCurrentState());
        }
        return activity;
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @After
    public void closeAll() {
        for (ActivityController<?> controller : mOpened) {
            // Each screen is driven through pause, stop and destroy, so nothing it registered
            // outlives the test.
            controller.pause().stop().destroy();
        }
        // Runs whatever the teardown posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void topicScreenShowsItsAvatarPile() throws InterruptedException {
        TopicActivity topic = open(TopicActivity.class, intent(TopicActivity.class));
        // Checks that the screen's layout inflates the custom pile view under that id.
        assertTrue(topic.findViewById(R.id.pile_layout) instanceof PileLayout);
    }

    @Test
    public void newsScreenOpens() throws InterruptedException {
        InformationActivity news = open(InformationActivity.class, intent(InformationActivity.class));
        // The title text comes from the screen itself, not from the server.
        assertEquals("全部资讯", ((TextView) news.findViewById(R.id.topBar_title)).getText().toString());
    }

    @Test
    public void newsScreenTakesAPullWhileItHasNoTabs() throws InterruptedException {
        // the stand-in serves no news categories, so the tabs are never built
        InformationActivity news = open(InformationActivity.class, intent(InformationActivity.class));
        ((SmartRefreshLayout) news.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // Two seconds of looper time lets the pull-to-refresh run without any tabs to refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(news.isFinishing());
    }

    @Test
    public void programSelectionHostsTheReplayList() throws InterruptedException {
        // Carries the extras ProgramSelectActivity reads, with an empty photo and a non-temporary
        // program.
        Intent intent = intent(ProgramSelectActivity.class)
                .putExtra("programId", "p1").putExtra("isTemporary", false)
                .putExtra("photo", "").putExtra("title", "早高峰").putExtra("introduction", "路况与音乐");
        ProgramSelectActivity select = open(ProgramSelectActivity.class, intent);
        // The replay list is the fragment placed in fl_container, and its title view shows the
        // title extra.
        SelectFragment fragment = (SelectFragment) select.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals("早高峰", ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void olderPlayerOpensOnTheTappedReplay() throws InterruptedException {
        // As SelectAdapter starts it for the second replay of a program.
        List<SelectListInfo.ProgramResources> replays = new ArrayList<>();
        // Two replays are built, so clickPosition 1 picks the second one, "第二期".
        for (String title : new String[]{"第一期", "第二期"}) {
            SelectListInfo.ProgramResources replay = new SelectListInfo.ProgramResources();
            replay.id = "r-" + title;
            replay.programId = "p1";
            replay.programName = "早高峰";
            replay.title = title;
            replay.duration = "12:00";
            // An empty audio path gives the player no file to load.
            replay.newAudioPath = "";
            replays.add(replay);
        }
        // The extras copy the second replay's fields. The whole list is passed as Gson JSON under
        // "musicList".
        Intent intent = intent(MusicActivity.class)
                .putExtra("mp3", replays.get(1).getNewAudioPath()).putExtra("mp3Img", replays.get(1).getImageUrl())
                .putExtra("programId", "p1").putExtra("programName", "早高峰").putExtra("id", replays.get(1).getId())
                .putExtra("musicList", new Gson().toJson(replays)).putExtra("clickPosition", 1);
        MusicActivity player = open(MusicActivity.class, intent);
        // The title joins a fixed prefix and the tapped replay's title with "|", so index 1 gives
        // "节目重温|第二期".
        assertEquals("节目重温|第二期", ((TextView) player.findViewById(R.id.curPlayProgramName)).getText().toString());
    }
}
