/*
 * Robolectric tests that open older screens, most of them from a second package, and check a few
 * of their behaviours. Every screen is opened through opens, which wraps the build in the
 * ErrorCollector rule so a failure is recorded and the test goes on. Intents come either from to,
 * a plain intent naming the screen, or from startedBy, which reads back what a screen's static
 * Jump method starts. Screens that need the music player service first call
 * playerServiceConnected, which hands a real binder to the application's bound connections. setUp
 * runs the application's post-consent initialisation before each test.
 */
package cn.vallevan.fscj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import cn.bravalin.trafficapp.common.MusicConstant;
import cn.bravalin.trafficapp.domain.CircleItemData;
import cn.bravalin.trafficapp.domain.CircleListData;
import cn.bravalin.trafficapp.domain.GouyisiActivityListData;
import cn.bravalin.trafficapp.domain.GouyisiShakeListData;
import cn.bravalin.trafficapp.ui.MainActivity;
import cn.bravalin.trafficapp.ui.MyApplication;
import cn.bravalin.trafficapp.ui.activity.MusicMenuActivity;
import cn.bravalin.trafficapp.ui.activity.MusicPlayActivity;
import cn.bravalin.trafficapp.ui.activity.ShakeActivity;
import cn.bravalin.trafficapp.ui.activity.coupon.CouponListActivity;
import cn.bravalin.trafficapp.ui.activity.gouyisi.ActivityDetailActivity;
import cn.bravalin.trafficapp.ui.activity.gouyisi.ActivityJoinActivity;
import cn.bravalin.trafficapp.ui.activity.gouyisi.GouyisiMainActivity;
import cn.bravalin.trafficapp.ui.activity.gouyisi.ShakeDetailActivity;
import cn.bravalin.trafficapp.ui.activity.quanzi.CircleItemDetailActivity;
import cn.bravalin.trafficapp.ui.activity.quanzi.CircleItemListActivity;
import cn.bravalin.trafficapp.ui.activity.zhuye.hotinfo.HActMessageActivity;
import cn.bravalin.trafficapp.ui.activity.zhuye.jingxuanshiting.HAudioListActivity;
import cn.bravalin.trafficapp.ui.activity.zhuye.jingxuanshiting.HAudioPlayActivity;
import cn.bravalin.trafficapp.ui.activity.zhuye.jingxuanshiting.HAudioTitleListActivity;
import cn.bravalin.trafficapp.ui.aidl.AudioProgrammeData;
import cn.bravalin.trafficapp.ui.aidl.PlayerControllInterface;
import cn.bravalin.trafficapp.ui.fragment.NewsFragments.NewsItemListFragment;
import cn.bravalin.trafficapp.ui.service.MusicPlayerService;
import cn.bravalin.trafficapp.ui.service.RadioPlayerService;
import cn.bravalin.trafficapp.util.AliConstants;
import cn.bravalin.trafficapp.util.newmethod.MethodConfig;
import cn.bravalin.trafficapp.widget.PullDownView;
import cn.bravalin.trafficapp.widget.photoview.ViewPagerActivity;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.application.TestCjApplication;
import cn.vallevan.fscj.dialog.PunchCardSuccessDialogActivity;
import cn.vallevan.fscj.ui.game.activity.GameRankActivity;
import cn.vallevan.fscj.ui.home.activity.NewGuideActivity;
import cn.vallevan.fscj.ui.program.activity.RankingListActivity;
import cn.vallevan.fscj.ui.road.activity.AskReleaseActivity;
import cn.vallevan.fscj.ui.road.activity.NewRouteInfoActivity;
import cn.vallevan.fscj.ui.road.activity.NewShareConditionActivity;
import cn.vallevan.fscj.ui.userinfo.MimeCollectActivity;

/** Older screens the current app doesn't reach open with the intents their callers build (a plain one where none does). */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /**
     * One Gson instance shared by all tests, used to parse the literal JSON into the beans the
     * screens take.
     */
    private static final Gson sGson = new Gson();

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Each screen is checked on its own: one that crashes is reported and the others still open. */
    @Rule
    public final ErrorCollector mErrors = new ErrorCollector();

    /** The app's start once the privacy notice was agreed to (SplashActivity.initSdk), before any of these screens. */
    @Before
    public void setUp() {
        CjApplication.getContext().agreeProtocolInit();
    }

    /**
     * The intent names the screen by class, with the application as context, so opens can read the
     * class back from its component.
     */
    private Intent to(Class<? extends Activity> screen) {
        return new Intent(mApp, screen);
    }

    /** The screen a caller opens with the intent it built (through the caller's Jump, when it has one). */
    private Intent startedBy(Jump jump) {
        // A bare resumed Activity acts as the caller: the Jump runs against it and the started
        // intent is read back from its shadow. If the Jump starts nothing, the result is null, and
        // opens then records a NullPointerException for that screen.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        jump.from(opener);
        return shadowOf(opener).getNextStartedActivity();
    }

    /**
     * Lets a test pass a screen's static Jump call as a lambda over the opener.
     */
    private interface Jump {
        void from(Activity opener);
    }

    /**
     * The class is loaded by name from the intent's component, so the intent must have one. Any
     * throwable from loading, setup or the RESUMED check is collected instead of thrown, and
     * checkSucceeds then returns null. A caller that uses the returned activity after a failure
     * therefore throws a NullPointerException.
     */
    private Activity opens(Intent intent) {
        return mErrors.checkSucceeds(() -> {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(type.getSimpleName(), Stage.RESUMED,
                    ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
            return activity;
        });
    }

    /** The system connects the application's binding to the music player service. */
    private void playerServiceConnected() {
        // Builds and creates a real service instance, then calls onServiceConnected with that
        // instance's onBind binder on every connection the application has bound so far. A binding
        // made after this call is not connected.
        Intent intent = new Intent(mApp, MusicPlayerService.class);
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class, intent).create().get();
        for (ServiceConnection connection : shadowOf(mApp).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(mApp, MusicPlayerService.class), service.onBind(intent));
        }
    }

    @Test
    public void trafficAppScreensWithTheirActionBar() throws Exception {
        opens(to(ShakeActivity.class));
        opens(to(CouponListActivity.class));
        // Gson fills the activity bean from these fields, and the same bean is passed to both the
        // detail Jump and the join Jump.
        GouyisiActivityListData activity = sGson.fromJson("{\"id\":\"a1\",\"title\":\"自驾游\",\"subtitle\":\"周末\","
                + "\"photo\":\"\",\"address\":\"解放路\",\"actTime\":\"2026-12-20\",\"startTime\":\"2026-12-01\","
                + "\"endTime\":\"2026-12-19\",\"entered\":\"3\",\"maxEnter\":\"50\",\"countlike\":\"2\","
                + "\"actColumnList\":[{\"id\":\"c1\",\"name\":\"姓名\",\"type\":\"1\",\"choiceValue\":\"\"}]}",
                GouyisiActivityListData.class);
        opens(startedBy(opener -> ActivityDetailActivity.Jump(opener, activity)));
        opens(startedBy(opener -> ActivityJoinActivity.Jump(opener, activity)));
        opens(to(GouyisiMainActivity.class));
        opens(startedBy(opener -> ShakeDetailActivity.Jump(opener, sGson.fromJson("{\"id\":\"s1\",\"name\":\"摇一摇\","
                + "\"intro\":\"摇出好礼\",\"bgImg\":\"\",\"countLike\":\"1\",\"countPrtp\":\"9\"}", GouyisiShakeListData.class))));
        CircleListData circle = sGson.fromJson("{\"id\":\"q1\",\"title\":\"车友圈\",\"intro\":\"\",\"photo\":\"\","
                + "\"countLike\":\"0\",\"countComment\":\"0\",\"countForward\":\"0\"}", CircleListData.class);
        CircleItemData post = sGson.fromJson("{\"id\":\"p1\",\"content\":\"路上好堵\",\"photo\":\"\","
                + "\"createDate\":\"2026-12-17 08:00:00\",\"isTop\":\"0\",\"countLike\":\"1\",\"countReply\":\"0\","
                + "\"countForward\":\"0\",\"person\":{\"id\":\"u1\",\"nickname\":\"车友\",\"headImg\":\"\"}}",
                CircleItemData.class);
        // The post is linked to its circle before the detail Jump; the circle alone is given to
        // the list Jump.
        post.setCircle(circle);
        opens(startedBy(opener -> CircleItemDetailActivity.Jump(opener, post)));
        opens(startedBy(opener -> CircleItemListActivity.Jump(opener, circle)));
        opens(to(HActMessageActivity.class).putExtra("contenttype", "huodong"));
        opens(to(HAudioListActivity.class).putExtra("homeinfo", new ArrayList<>().toArray()));
        opens(to(HAudioTitleListActivity.class));
    }

    @Test
    public void trafficAppScreensOfTheApplicationWideSetUp() throws Exception {
        // The player binder is handed over before any of these screens is opened.
        playerServiceConnected();
        opens(to(MainActivity.class));
        opens(to(MusicMenuActivity.class).putExtra("type", 30001).putExtra("music", new AudioProgrammeData()));
        opens(to(MusicPlayActivity.class));
        opens(to(HAudioPlayActivity.class).putExtra("id", "1").putExtra("title", "精选").putExtra("style", 0));
        opens(to(ViewPagerActivity.class).putExtra("imgurl", new String[]{TestCjApplication.serverUrl() + "/a.png"}).putExtra("ID", 0));
    }

    /** A track picked in the player screen goes on playing when a rotation recreates the screen. */
    @Test
    public void musicPlayerKeepsPlayingWhenItsScreenIsRecreated() throws Exception {
        playerServiceConnected();
        AudioProgrammeData track = new AudioProgrammeData();
        track.setHdaudioid("1");
        track.setVoicepath(TestCjApplication.serverUrl() + "/a.mp3");
        // The track's path gets media info with no preparation delay, so start can reach playing
        // on the first idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getVoicepath()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<MusicPlayActivity> screen = Robolectric.buildActivity(MusicPlayActivity.class, to(MusicPlayActivity.class)).setup();
        // Playback is driven through the control interface the application holds, not through the
        // screen.
        PlayerControllInterface player = MyApplication.getInstance().service;
        player.setPlayerListData(new ArrayList<>(Collections.singletonList(track)), MusicConstant.MUSIC_TYPE_NETWORK);
        player.start(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getPlayingState());
        // recreate destroys the activity and builds a new one from its saved state; playback must
        // still report true afterwards.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getPlayingState());
    }

    /** 首页's live radio: a stream that fails to start hides the spinner and gives the play button back for another try. */
    @Test
    public void homeLiveRadioThatFailsToStartCanBeTriedAgain() throws Exception {
        String stream = TestCjApplication.serverUrl() + "/live/radio.m3u8";
        // Setting this stream as a data source on the shadow player throws the IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(stream), new IOException("no stream"));
        // AUDIO_BEAN is swapped for a bean whose Android field holds the test stream's URL in
        // Base64 without line breaks. The original is kept and put back in finally, so later tests
        // see it unchanged.
        Object given = ReflectionHelpers.getStaticField(AliConstants.class, "AUDIO_BEAN");
        ReflectionHelpers.setStaticField(AliConstants.class, "AUDIO_BEAN", sGson.fromJson("{\"Android\":\""
                + Base64.encodeToString(stream.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\"}", AliConstants.AudioLiveBean.class));
        try {
            playerServiceConnected();
            Activity main = opens(to(MainActivity.class));
            View play = main.findViewById(R.id.iv_live_play), spinner = main.findViewById(R.id.progress_bar_live_play);
            play.performClick();
            assertEquals(View.VISIBLE, spinner.getVisibility());
            // Robolectric does not run started services by itself, so the radio service the click
            // asked for is built from the recorded intent and given one start command.
            Robolectric.buildService(RadioPlayerService.class, shadowOf(mApp).getNextStartedService()).create().startCommand(0, 1);
            // Sleeps real time in 100 ms steps, at most 30 of them (3 seconds), and idles the main
            // looper after each so work finished on other threads can post its result. The loop
            // stops as soon as the spinner is no longer visible.
            for (int wait = 0; wait < 30 && spinner.getVisibility() == View.VISIBLE; wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.GONE, spinner.getVisibility());
            assertEquals(View.VISIBLE, play.getVisibility());
        } finally {
            ReflectionHelpers.setStaticField(AliConstants.class, "AUDIO_BEAN", given);
        }
    }

    @Test
    public void hotNewsShowsATabForEachCategory() throws Exception {
        // The categories a previous start cached (the network one fails here).
        MethodConfig.SetKeyString("newcategory", "{\"success\":true,\"errorCode\":\"-1\",\"body\":{\"data\":["
                + "{\"id\":\"c1\",\"name\":\"本地\",\"isAppshow\":1},{\"id\":\"c2\",\"name\":\"交通\",\"isAppshow\":1},"
                + "{\"id\":\"c3\",\"name\":\"天气\",\"isAppshow\":1}]}}", mApp);
        // Three cached categories, each with isAppshow 1, so the pager's adapter must give 3
        // pages.
        Activity screen = opens(to(HActMessageActivity.class).putExtra("contenttype", "huodong"));
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void hotNewsStillLoadsMoreAfterAFullPageOfTen() throws Exception {
        // A single cached category, so the screen holds one news fragment.
        MethodConfig.SetKeyString("newcategory", "{\"success\":true,\"errorCode\":\"-1\",\"body\":{\"data\":["
                + "{\"id\":\"c1\",\"name\":\"本地\",\"isAppshow\":1}]}}", mApp);
        FragmentActivity screen = (FragmentActivity) opens(to(HActMessageActivity.class).putExtra("contenttype", "huodong"));
        NewsItemListFragment news = null;
        // The last NewsItemListFragment found is kept. If none is found, news stays null and the
        // reflective call below fails.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsItemListFragment) news = (NewsItemListFragment) fragment;
        }
        // the server's reply to the page asked for: ten news, as many as pageSize
        StringBuilder page = new StringBuilder("{\"success\":true,\"body\":{\"data\":{\"list\":[");
        // Builds items n1 to n10, with a comma before every item after the first.
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":\"n").append(i).append("\",\"title\":\"新闻").append(i).append("\",\"photo\":\"\"}");
        }
        // ParseData is private, so it is found with getDeclaredMethod and opened with
        // setAccessible before the reply is passed in.
        Method parse = NewsItemListFragment.class.getDeclaredMethod("ParseData", String.class);
        parse.setAccessible(true);
        parse.invoke(news, page.append("]}}}").toString());
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((PullDownView) news.requireView().findViewById(R.id.pulldownview)).getListView();
        // The list's last row is the footer; after a full page of ten it must still show the
        // load-more text.
        assertEquals("加载更多", ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString());
    }

    @Test
    public void liveTabFullScreenBeforeAProgramIsKnown() throws Exception {
        playerServiceConnected();
        Activity main = opens(to(MainActivity.class));
        ArrayList<View> tabs = new ArrayList<>();
        // The live tab is found by its visible text in the decor view, and the first match is
        // clicked.
        main.getWindow().getDecorView().findViewsWithText(tabs, "直播", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Full screen is pressed while no programme is known; no screen may be started.
        main.findViewById(R.id.iv_fullscreen_zhibo).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void olderScreensOnTheirLayouts() throws Exception {
        // datas is a JSON array string with one entry; the other extras name the programme and its
        // show list.
        opens(to(PunchCardSuccessDialogActivity.class)
                .putExtra("datas", "[{\"daysCount\":3,\"rownum\":12,\"createDate\":\"2026-12-17 08:00:00\",\"integral\":5,"
                        + "\"userInfo\":{\"photo\":\"\",\"nickname\":\"车友\"}}]")
                .putExtra("programName", "早高峰").putExtra("programId", "p1").putExtra("showListInfoId", "s1"));
        opens(to(GameRankActivity.class).putExtra("id", "g1").putExtra("type", 20).putExtra("trophyType", 10)
                .putExtra("startTime", "08:00").putExtra("endTime", "09:00").putExtra("gameName", "答题"));
        opens(to(RankingListActivity.class).putExtra("id", "s1"));
        opens(to(AskReleaseActivity.class).putStringArrayListExtra("road", new ArrayList<>(Arrays.asList("解放路", "人民路")))
                .putExtra("start", "火车站").putExtra("end", "机场"));
        // A picture report (ReleaseActivity): its imgUrl holds the 1 to 9 uploaded pictures' paths, joined with commas.
        for (int pictures = 1; pictures <= 9; pictures++) {
            // For n pictures, one URL is repeated n times and joined with commas: three pictures
            // give three URLs and two commas.
            String imgUrl = String.join(",", Collections.nCopies(pictures, TestCjApplication.serverUrl() + "/a.png"));
            Activity card = opens(to(NewShareConditionActivity.class).putExtra("imgUrl", imgUrl).putExtra("date", "2026-12-17 08:15:42")
                    .putExtra("content", "畅通").putExtra("userPhoto", "").putExtra("userName", "车友").putExtra("location", "解放路")
                    .putExtra("id", "r1").putExtra("subjectId", "t1").putExtra("qrCode", ""));
            // The 2-picture card's pictures are grid cells, not 1px lines.
            if (pictures == 2) {
                // setup makes the activity visible, so the views have been laid out and getHeight
                // returns a measured size; the second cell must be more than 50 px tall.
                assertTrue(card.findViewById(R.id.llNineGrid).findViewById(R.id.ivShareImage2).getHeight() > 50);
            }
        }
        opens(to(NewRouteInfoActivity.class));
        opens(to(NewGuideActivity.class).putExtra("guideType", 1));
        opens(to(MimeCollectActivity.class));
    }

    @Test
    public void routeSwapExchangesStartAndDestination() throws Exception {
        Activity route = opens(to(NewRouteInfoActivity.class));
        android.widget.EditText from = route.findViewById(R.id.tv_location);
        android.widget.EditText to = route.findViewById(R.id.tv_destination);
        from.setText("火车站");
        to.setText("机场");
        // One click on the swap icon must exchange the two fields' text.
        route.findViewById(R.id.iv_change).performClick();
        assertEquals("机场", from.getText().toString());
        assertEquals("火车站", to.getText().toString());
    }
}
