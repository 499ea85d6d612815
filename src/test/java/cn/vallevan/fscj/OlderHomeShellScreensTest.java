/*
 * Robolectric tests that open the older home shell's activities, fragments, adapters and player
 * services, and check what they show or play. Each screen is built from the intent a caller would
 * send, and the open helper runs it through its lifecycle, requiring it to reach RESUMED without
 * finishing. After a click, nextStarted reads back the intent it produced so the test can open
 * that screen next. Frames are paused before each test, so animations advance only when a test
 * idles the main looper for a set time. The player tests send a sequence of start commands to one
 * service instance and read its private mediaPlayer field to check the data source and playing
 * state.
 */
package cn.vallevan.fscj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.vallevan.fscj.application.TestCjApplication;
import cn.vallevan.fscj.adapter.MyAdapter;
import cn.vallevan.fscj.ui.game.activity.CountMoneyActivity;
import cn.vallevan.fscj.ui.game.activity.GameHomeActivity;
import cn.vallevan.fscj.ui.game.activity.MoneyRainActivity;
import cn.vallevan.fscj.ui.home.activity.HomeActivity;
import cn.vallevan.fscj.ui.home.activity.PopupActivity;
import cn.vallevan.fscj.ui.home.adapter.InterestingTopicAdapter;
import cn.vallevan.fscj.ui.home.adapter.InterestingTopicDistanceAdapter;
import cn.vallevan.fscj.ui.home.bean.DistanceInfo;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.adapter.SelectListAdapter;
import cn.vallevan.fscj.ui.home.bean.SelectListInfo;
import cn.vallevan.fscj.ui.home.bean.ShowListInfo;
import cn.vallevan.fscj.ui.home.fragment.HomeFragment;
import cn.vallevan.fscj.ui.home.fragment.NewOwnerServicesFragment;
import cn.vallevan.fscj.ui.home.fragment.OwnerServicesFragment;
import cn.vallevan.fscj.ui.home.fragment.ProgramInteractionFragment;
import cn.vallevan.fscj.ui.home.service.MediaMP3Service;
import cn.vallevan.fscj.ui.home.service.MediaPlayerService;
import cn.vallevan.fscj.ui.mine.IntegralActivity;
import cn.vallevan.fscj.ui.personal.fragment.MyFragment;
import cn.vallevan.fscj.ui.personal.fragment.NewMyFragment;
import cn.vallevan.fscj.ui.postmsg.activity.FriendsActivity;
import cn.vallevan.fscj.ui.postmsg.activity.PostMessageActivity;
import cn.vallevan.fscj.ui.start.AppStart;
import cn.vallevan.fscj.ui.test.TestUserCenterActivity;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The older home shell: its screens open from the intents their callers build, its tabs in the home. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeShellScreensTest {

    @Before
    public void holdFrames() {
        // frames run only as the test lets time pass: the home's endless animations (the turning cover, the game
        // window) would otherwise run the clock ahead forever
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Runs the screen through create, start, resume and visible with setup, then drains the main
     * looper so work posted during start-up runs before the checks. A screen that throws, finishes
     * itself in onCreate or never reaches RESUMED fails here, with its simple name as the message.
     */
    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setClass changes the given intent in place, so both a fresh empty intent and one read
        // back with nextStarted end up naming this screen.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getSimpleName(), Stage.RESUMED,
                ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertFalse(screen.getSimpleName(), activity.isFinishing());
        return activity;
    }

    /**
     * Takes the next intent recorded as started on the application and checks that it targets the
     * given class. If nothing was started, getNextStartedActivity returns null and getComponent
     * throws a NullPointerException rather than giving an assertion message.
     */
    private static Intent nextStarted(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns at the first fragment of the given type, where a subclass instance also matches, and
     * requires it to be at least RESUMED. A match that is only created or started fails the
     * assertTrue, and no match at all throws an AssertionError naming both classes. Only fragments
     * added directly to the host's manager are scanned, not child fragments.
     */
    private static void assertShownIn(FragmentActivity host, Class<? extends Fragment> tab) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                assertTrue(tab.getSimpleName(), fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
                return;
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not in " + host.getClass().getSimpleName());
    }

    @Test
    public void theOlderHomeOpensWithItsTabsAndItsButtonsOpenTheirScreens() {
        // All four tabs must be resumed together, not only the one on show.
        HomeActivity home = (HomeActivity) open(HomeActivity.class, new Intent());
        assertShownIn(home, HomeFragment.class);
        assertShownIn(home, NewOwnerServicesFragment.class);
        assertShownIn(home, ProgramInteractionFragment.class);
        assertShownIn(home, NewMyFragment.class);
        // Clears what the home started while setting up, so each nextStarted below sees only the
        // intent produced by the click just before it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Each screen is opened from the exact intent the home built, so the extras the home adds
        // reach that screen's onCreate.
        home.findViewById(R.id.iv_home_release).performClick();
        open(PopupActivity.class, nextStarted(PopupActivity.class));
        home.findViewById(R.id.bt_emoji).performClick();
        open(PostMessageActivity.class, nextStarted(PostMessageActivity.class));
        home.findViewById(R.id.bt_friend).performClick();
        open(FriendsActivity.class, nextStarted(FriendsActivity.class));
    }

    /** The program tab's player service, paused, then asked for the next stream: it plays that stream, not the paused one. */
    @Test
    public void theProgramPlayerPausedThenNextPlaysTheNextStream() {
        // Both streams get media info with a 60,000 ms duration and no preparation delay, so the
        // shadow player can prepare them at once and report playing.
        String first = TestCjApplication.serverUrl() + "/live/first.m3u8";
        String second = TestCjApplication.serverUrl() + "/live/second.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // One service instance receives four start commands in order, with rising start ids: play
        // the first stream, add the second, pause, then next. After all four, the player must hold
        // the second stream and be playing.
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class).create();
        service.withIntent(new Intent().putExtra("music", first).putExtra("playing", true)).startCommand(0, 1);
        service.withIntent(new Intent().putExtra("music", second)).startCommand(0, 2);
        service.withIntent(new Intent().putExtra("pause", true)).startCommand(0, 3);
        service.withIntent(new Intent().putExtra("nextMusic", true)).startCommand(0, 4);
        // mediaPlayer is a private field read by reflection; its shadow records the data source
        // last set on it.
        MediaPlayer player = ReflectionHelpers.getField(service.get(), "mediaPlayer");
        assertEquals(DataSource.toDataSource(second), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void theOlderStartScreenOpensOverTheHome() {
        // HomeActivity shows it again when the app comes back to the front
        open(AppStart.class, new Intent(Intent.ACTION_MAIN).putExtra("empty", true));
    }

    @Test
    public void theOlderMyScreensOpen() {
        // The url extra is built the way callers build it: the H5 base, the integralTask path and
        // the current user id, which String.format puts in place of %s.
        open(IntegralActivity.class, new Intent().putExtra("url",
                String.format(Configure.getH5Link() + "integralTask?userInfoId=%s", Configure.getUserId())));
        open(TestUserCenterActivity.class, new Intent());
    }

    @Test
    public void theTaskPageCallingMyPointsFromItsBridgeThreadRetitlesTheScreen() throws Exception {
        String page = Configure.getH5Link() + "integralTask";
        IntegralActivity integral = (IntegralActivity) open(IntegralActivity.class, new Intent().putExtra("url", page));
        // Lets 100 ms of looper time pass so work the screen posted with a short delay runs before
        // the web view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WebView web = integral.findViewById(R.id.webView);
        // The screen's WebViewClient is called directly, because the shadow web view neither loads
        // pages nor fires client callbacks by itself.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        // The shadow returns the object the screen registered under this name with
        // addJavascriptInterface; if none was registered it is null, and getClass then throws.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidWebView");
        Method myIntegral = bridge.getClass().getMethod("myIntegral");
        // setAccessible is still needed when the bridge's class itself is not public, even though
        // getMethod finds only public methods.
        myIntegral.setAccessible(true);
        // the page's calls come on the web view's bridge thread
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The call runs off the main looper on its own thread. Anything it throws reaches the
        // catch wrapped by invoke in an InvocationTargetException and is kept for the assertion
        // below.
        Thread bridgeThread = new Thread(() -> {
            try {
                myIntegral.invoke(bridge);
            } catch (Throwable t) {
                failure.set(t);
            }
        }, "JavaBridge");
        bridgeThread.start();
        // join waits for the call to end, so failure is settled before it is read.
        bridgeThread.join();
        // The message is the cause of the captured exception, which for a reflective call is what
        // the bridge method itself threw.
        assertNull(String.valueOf(failure.get() == null ? null : failure.get().getCause()), failure.get());
        // A second of looper time lets work the bridge posted to the main thread run before the
        // title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("我的积分", ((TextView) integral.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aBannerArticleLinkGivesTheArticleIdWhereverTheIdStands() {
        // the id after another parameter, and as the last parameter
        assertEquals("42", NewMyFragment.subString("https://h5.example.cn/article?type=1&id=42", "id=", "&"));
        // The second link has no & after the id, so the test expects subString to take the rest of
        // the string.
        assertEquals("42", NewMyFragment.subString("https://h5.example.cn/article?id=42", "id=", "&"));
    }

    @Test
    public void theGameScreensOpen() {
        Activity game = open(GameHomeActivity.class, new Intent());
        // the list sits in its refresh layout (an empty one shows the library's "content view is empty" text)
        assertSame(game.findViewById(R.id.srlLayout), game.findViewById(R.id.recyclerView).getParent());
        open(MoneyRainActivity.class, new Intent().putExtra("id", "1"));
        open(CountMoneyActivity.class, new Intent().putExtra("id", "2"));
    }

    /**
     * One post with one topic whose follow count starts at 5. Each topic test parses it afresh, so
     * the two tests never share a topic list.
     */
    private static final String TOPIC_ROW = "{\"activityEntryTopicList\":[{\"topicId\":\"7\",\"topicFollow\":5}]}";

    /** The 热门 list makes a new topic adapter each time it binds a post's topic row; a follow counts once. */
    @Test
    public void aHotTopicRowBoundTwiceCountsAFollowOnce() {
        // Gson fills the post's activityEntryTopicList from the JSON; both adapters below are
        // given that same list.
        HotInfo post = new Gson().fromJson(TOPIC_ROW, HotInfo.class);
        RecyclerView row = new RecyclerView(RuntimeEnvironment.getApplication());
        row.setAdapter(new InterestingTopicAdapter(row.getContext(), post.activityEntryTopicList));
        // The second adapter replaces the first on the same view. A follow event after both
        // bindings must raise the count once, from 5 to 6, not to 7.
        row.setAdapter(new InterestingTopicAdapter(row.getContext(), post.activityEntryTopicList));
        Event.sendEvent(EventId.CLICK_ATTANTION); // followed on the topic's page
        assertEquals(6, post.activityEntryTopicList.get(0).getTopicFollow());
        // Setting the adapter to null detaches the last adapter, so its detach callbacks run
        // before the test ends.
        row.setAdapter(null);
    }

    /** The same in the 附近 list. */
    @Test
    public void aNearbyTopicRowBoundTwiceCountsAFollowOnce() {
        // Same data and steps as the hot-list test, with the nearby bean and adapter; a follow
        // must again take the count from 5 to 6.
        DistanceInfo post = new Gson().fromJson(TOPIC_ROW, DistanceInfo.class);
        RecyclerView row = new RecyclerView(RuntimeEnvironment.getApplication());
        row.setAdapter(new InterestingTopicDistanceAdapter(row.getContext(), post.activityEntryTopicList));
        row.setAdapter(new InterestingTopicDistanceAdapter(row.getContext(), post.activityEntryTopicList));
        Event.sendEvent(EventId.CLICK_ATTANTION); // followed on the topic's page
        assertEquals(6, post.activityEntryTopicList.get(0).getTopicFollow());
        row.setAdapter(null);
    }

    @Test
    public void theProgramScheduleShowsTheListItWasRefreshedWith() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The adapter starts with a mutable list of one programme. refresh then passes a new list
        // of two, and the count must follow it: 2, not the 1 of the old list, nor 3 as if
        // appended.
        MyAdapter schedule = new MyAdapter(new ArrayList<>(Collections.singletonList(new ShowListInfo())), host);
        // ProgramInteractionFragment's next schedule load: a new list of two programmes
        schedule.refresh(new ArrayList<>(Arrays.asList(new ShowListInfo(), new ShowListInfo())));
        assertEquals(2, schedule.getItemCount());
    }

    @Test
    public void aSelectedRowShowsEveryArticleOfItsGroup() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectListInfo.ArticleList first = new SelectListInfo.ArticleList();
        first.content = "早高峰畅通";
        SelectListInfo.ArticleList second = new SelectListInfo.ArticleList();
        second.content = "晚高峰缓行";
        // Groups of articles, one per row: row 0 has two articles and row 1 has none.
        SelectListAdapter adapter = new SelectListAdapter(Arrays.asList(Arrays.asList(first, second),
                Collections.<SelectListInfo.ArticleList>emptyList()), host);
        // One holder is created, with a FrameLayout parent and view type 0, then bound to both
        // positions, as a recycled row would be.
        SelectListAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        TextView contents = row.itemView.findViewById(R.id.tv_list_contents);
        adapter.onBindViewHolder(row, 0);
        // The contents of a group's articles are joined with a newline, one line each.
        assertEquals("早高峰畅通\n晚高峰缓行", contents.getText().toString());
        // the same row recycled for an empty group keeps nothing of the first
        adapter.onBindViewHolder(row, 1);
        assertEquals("", contents.getText().toString());
    }

    @Test
    public void theOlderFragmentsNoScreenHostsOpen() {
        // no screen hosts these two: a bare activity does
        for (Fragment fragment : new Fragment[]{new OwnerServicesFragment(), new MyFragment()}) {
            // Each fragment gets a new host of its own, so the two never share a fragment manager.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // commitNow adds the fragment to the content frame at once, moving it up to the host's
            // resumed state before the looper is idled.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertShownIn(host, fragment.getClass());
        }
    }

    /** Previous on the program tab's empty player, then a stream is added and played: the stream plays. */
    @Test
    public void theProgramPlayerPlaysAStreamAddedAfterPreviousOnAnEmptyList() {
        String live = TestCjApplication.serverUrl() + "/live/first.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(live), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class).create();
        // Previous comes while the service has no stream. The service must then still play the
        // stream that the next two commands add and start.
        service.withIntent(new Intent().putExtra("preMusic", true)).startCommand(0, 1);
        service.withIntent(new Intent().putExtra("music", live)).startCommand(0, 2);
        service.withIntent(new Intent().putExtra("playing", true)).startCommand(0, 3);
        MediaPlayer player = ReflectionHelpers.getField(service.get(), "mediaPlayer");
        assertTrue(player.isPlaying());
    }

    /** The program tab's player loads a slow live stream without holding the main thread, and plays it once ready. */
    @Test
    public void theProgramPlayerLoadsAStreamWithoutHoldingTheMainThread() {
        String live = TestCjApplication.serverUrl() + "/live/slow.m3u8";
        // A 5,000 ms preparation delay makes the stream slow to get ready.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(live), new ShadowMediaPlayer.MediaInfo(60_000, 5_000));
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class).create();
        long before = SystemClock.uptimeMillis();
        service.withIntent(new Intent().putExtra("music", live).putExtra("playing", true)).startCommand(0, 1);
        // The simulated clock moves only when something advances it, so an unchanged uptime shows
        // that startCommand did not wait out the 5,000 ms preparation on the main thread.
        assertEquals(before, SystemClock.uptimeMillis());
        // Five seconds of looper time covers the delay, so a prepare started in the background
        // completes and its listener can start playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MediaPlayer player = ReflectionHelpers.getField(service.get(), "mediaPlayer");
        assertTrue(player.isPlaying());
    }

    /** The program tab's player asked to play a new stream, while playing or paused, plays that stream. */
    @Test
    public void theProgramPlayerPlaysTheNewStreamItIsGiven() {
        String first = TestCjApplication.serverUrl() + "/live/first.m3u8";
        String second = TestCjApplication.serverUrl() + "/live/second.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class).create();
        service.withIntent(new Intent().putExtra("music", first).putExtra("playing", true)).startCommand(0, 1);
        service.withIntent(new Intent().putExtra("music", second).putExtra("playing", true)).startCommand(0, 2);
        // The player instance is read once and checked after both changes. The second check holds
        // only if the service keeps using this same instance for the pause and the switch back to
        // the first stream.
        MediaPlayer player = ReflectionHelpers.getField(service.get(), "mediaPlayer");
        assertEquals(DataSource.toDataSource(second), shadowOf(player).getDataSource());
        service.withIntent(new Intent().putExtra("pause", true)).startCommand(0, 3);
        service.withIntent(new Intent().putExtra("music", first).putExtra("playing", true)).startCommand(0, 4);
        assertEquals(DataSource.toDataSource(first), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    /** The device's player gives its playback settings (Robolectric's gives none). */
    @Implements(MediaPlayer.class)
    public static class PlayerSettings extends ShadowMediaPlayer {
        /**
         * Every call returns a new default PlaybackParams, so changes made to a returned object
         * are not kept between calls.
         */
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return new PlaybackParams();
        }
    }

    /** The album player given a stream that cannot load does not load it again and again. */
    @Test
    @Config(shadows = PlayerSettings.class)
    public void theAlbumPlayerDoesNotReloadAStreamThatFailsToLoad() {
        // A one-element array lets the lambda count calls, since a local variable captured by a
        // lambda must be effectively final.
        int[] loads = {0};
        // a stream that never gets ready, as an unreachable one does
        ShadowMediaPlayer.setMediaInfoProvider(source -> { loads[0]++; return new ShadowMediaPlayer.MediaInfo(60_000, -1); });
        ServiceController<MediaMP3Service> service = Robolectric.buildService(MediaMP3Service.class).create();
        service.withIntent(new Intent().putExtra("music", TestCjApplication.serverUrl() + "/audio/gone.mp3").putExtra("playing", true)).startCommand(0, 1);
        MediaPlayer player = ReflectionHelpers.getField(service.get(), "mediaPlayer");
        // Fires the player's error listener with an unknown error and an IO extra. The provider
        // must then have been asked for the stream only once, so handling the error must not set
        // the source again.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(1, loads[0]);
    }

    /** The task page's link to a chat app, on a device with no app for it: the screen stays open. */
    @Test
    public void theTaskPageChatLinkWithoutAChatAppKeepsTheScreen() {
        String page = Configure.getH5Link() + "integralTask";
        IntegralActivity integral = (IntegralActivity) open(IntegralActivity.class, new Intent().putExtra("url", page));
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for any intent
        // that no installed activity resolves, as on a device without a matching app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView web = integral.findViewById(R.id.webView);
        // The chat-scheme link goes straight to onPageStarted; the screen must handle the
        // unresolvable intent and not finish.
        shadowOf(web).getWebViewClient().onPageStarted(web, "mqqwpa://im/chat?chat_type=wpa&uin=10000", null);
        assertFalse(integral.isFinishing());
    }

    /** The program tab's first-show guide, due half a second after the tab shows, stays away once the home is gone. */
    @Test
    public void theProgramTabsGuideStaysAwayOnceTheHomeIsGone() {
        // Uses the controller rather than open so the test can drive the home through pause, stop
        // and destroy itself.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        home.get().findViewById(R.id.rb_jmhd).performClick();
        // Starts made before the teardown are cleared, so only one made after destroy could show
        // up in the final check.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.pause().stop().destroy();
        // A full second of looper time goes past the half-second delay; with the home destroyed,
        // no screen may have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
