package cn.vallevan.fscj.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.LoginForTest;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.StandInApplication;
import cn.vallevan.fscj.activities.activities_924.Activities924Request;
import cn.vallevan.fscj.base.manager.music.LastPlayDataCache;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;
import cn.vallevan.fscj.data_model.road.RoadListResult;
import cn.vallevan.fscj.ui.information.posts.PostsDetailActivity;
import cn.vallevan.fscj.ui.main.MainActivity;
import cn.vallevan.fscj.ui.main.home.tab.NewPostsFragment;
import cn.vallevan.fscj.ui.main.home.tab.PostsFragment;
import cn.vallevan.fscj.ui.main.home.tab.RecommendFragment;
import cn.vallevan.fscj.ui.main.home.tab.RoadConditionFragment;
import cn.vallevan.fscj.ui.main.home.tab.adapter.PostsListAdapter;
import cn.vallevan.fscj.ui.main.home.tab.adapter.RoadConditionAdapter;
import cn.vallevan.fscj.ui.program.MusicActivity;
import cn.vallevan.fscj.widget.countdownview.CountdownView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocationManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The home tab host and its post lists (热门, 附近, 路况) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeApplication.class)
public class HomeFragment6Test {

    @After
    public void tearDown() {
        HomeTesting.finishAll();
        TencentLocationManager.setUserAgreePrivacy(false);
        StandInApplication.server().stop();
    }

    /** 热门 lists the server's hot posts, the pinned one first; pulling up at the end loads page 2. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void hotTabShowsHotPostsAndLoadsTheNextPage() throws Exception {
        HomeTesting.addPosts(6);
        MainActivity main = HomeTesting.startMain();
        View recommend = HomeTesting.fragment(main, RecommendFragment.class).requireView();
        PostsListAdapter adapter = adapterOf(recommend);
        HomeTesting.until(() -> posts(adapter).size() == 10);
        assertEquals("投票：你通勤最常走哪条路？", posts(adapter).get(0).getContent());
        // the vote card and a picture post fit with other rows on the 1520 px screen (they were 1,424 and 1,596 px)
        assertFitsWithOthers(recommend.findViewById(R.id.rv_posts), PostsListAdapter.TYPE_VOTE_INTERSPERSED);
        assertFitsWithOthers(recommend.findViewById(R.id.rv_posts), PostsListAdapter.TYPE_POSTS_RESOURCE);

        ((SmartRefreshLayout) recommend.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        HomeTesting.until(() -> posts(adapter).size() == 11);
        assertEquals(11, posts(adapter).size());
    }

    /** 附近 asks for the device's location and lists the nearest post first. */
    @Test
    public void nearbyTabListsPostsNearTheDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(112.96);
        here.setLatitude(22.93);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
        HomeTesting.agreeStartNotice();
        MainActivity main = HomeTesting.startMain();
        HomeTesting.openTab(main, 2);
        View nearby = HomeTesting.fragment(main, NewPostsFragment.class).requireView();
        PostsListAdapter adapter = adapterOf(nearby);
        HomeTesting.until(() -> !posts(adapter).isEmpty());
        assertEquals("周末去西樵山，山路好走，停车位充足。", posts(adapter).get(0).getContent());

        // an activity row, as PostsFragment puts a record's activity list between the posts, is its banner alone: 120dp + 2 x 10dp
        PostsListResult activities = new Gson().fromJson("{\"activityPublicityListVOList\":[{\"activityPublicityId\":\"a1\"}]}", PostsListResult.class);
        activities.setInterspersed(true);
        activities.setPostsPageType(PageType.PAGE_TYPE_POSTS_HOME_NEW);
        adapter.addData(0, activities);
        RecyclerView list = nearby.findViewById(R.id.rv_posts);
        list.scrollToPosition(0);
        HomeTesting.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(140, list.findViewHolderForAdapterPosition(0).itemView.getHeight());
    }

    /** 附近 without a location permission: the list stays hidden behind the 开启定位 placeholder. */
    @Test
    public void nearbyTabWithoutPermissionShowsThePlaceholder() throws Exception {
        MainActivity main = HomeTesting.startMain();
        HomeTesting.openTab(main, 2);
        View nearby = HomeTesting.fragment(main, NewPostsFragment.class).requireView();
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.tvPlaceholderBtn).getVisibility());
        assertEquals(View.GONE, nearby.findViewById(R.id.flContainer).getVisibility());
    }

    /** 路况 shows the count of events in progress and the road reports. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void roadTabShowsEventCountAndReports() throws Exception {
        MainActivity main = HomeTesting.startMain();
        HomeTesting.openTab(main, 1);
        View road = HomeTesting.fragment(main, RoadConditionFragment.class).requireView();
        BaseQuickAdapter<?, ?> reports = (BaseQuickAdapter<?, ?>) ((RecyclerView) road.findViewById(R.id.recyclerView)).getAdapter();
        HomeTesting.until(() -> reports.getData().size() == 3 && HomeTesting.shows(road, "进行中事件 1 个"));
        assertTrue(HomeTesting.shows(road, "进行中事件 1 个"));
        // the header's refresh layout holds its content, so the library draws no "content view is empty" text
        assertFalse(ShadowView.innerText(road).contains(main.getString(R.string.srl_content_empty)));
        assertEquals(3, reports.getData().size());

        // the official report fits in the list with its date and time on one line and its picture (it was 2,225 px high)
        RecyclerView list = road.findViewById(R.id.recyclerView);
        int position = reports.getHeaderLayoutCount();
        while (reports.getItemViewType(position) != RoadConditionAdapter.TYPE_Road_Official) position++;
        int official = position;
        list.scrollToPosition(official);
        HomeTesting.until(() -> list.findViewHolderForAdapterPosition(official) != null);
        View officialRow = list.findViewHolderForAdapterPosition(official).itemView;
        int[] date = new int[2];
        int[] time = new int[2];
        officialRow.findViewById(R.id.tv_accept_date).getLocationOnScreen(date);
        officialRow.findViewById(R.id.tv_accept_time).getLocationOnScreen(time);
        assertTrue("official row: " + officialRow.getHeight() + " px", officialRow.getHeight() < list.getHeight());
        assertEquals(date[1], time[1]);
        assertTrue(officialRow.findViewById(R.id.iv_road_broke_news_image).isShown());

        // a user's like on the last row shows at once: its count 3 goes to 4 and its icon is the liked one
        LoginForTest.login(HomeApplication.server(), HomeApplication.host(), "13800000002");
        int last = reports.getHeaderLayoutCount() + reports.getData().size() - 1;
        View lastRow = list.findViewHolderForAdapterPosition(last).itemView;
        HomeTesting.tap(lastRow.findViewById(R.id.cl_click_good));
        TextView likes = lastRow.findViewById(R.id.tv_click_good_number);
        HomeTesting.until(() -> "4".contentEquals(likes.getText()));
        assertEquals("4", likes.getText().toString());
        ImageView likeIcon = lastRow.findViewById(R.id.iv_click_good_icon);
        assertEquals(R.drawable.home_icon_dzed, shadowOf(likeIcon.getDrawable()).getCreatedFromResId());
        list.scrollToPosition(0);
        HomeTesting.until(() -> list.findViewHolderForAdapterPosition(0) != null);

        // the first report of the date, a question, holds its content and is answered through its 去回答
        int ask = 0;
        while (!((RoadListResult) reports.getData().get(ask)).isRoadQuestionAnswers()) ask++;
        HomeTesting.tapIn(list, reports.getHeaderLayoutCount() + ask, R.id.tvGoAnswer);
        View asked = list.findViewHolderForAdapterPosition(reports.getHeaderLayoutCount() + ask).itemView;
        View go = asked.findViewById(R.id.tvGoAnswer);
        assertEquals(RoadConditionAdapter.TYPE_First, ((RoadListResult) reports.getData().get(ask)).getGroupPositon());
        assertTrue(asked.getHeight() > 100 && go.isShown() && go.getBottom() <= asked.getHeight());
        assertEquals("去回答", ((TextView) go).getText().toString());
        assertEquals(PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL, shadowOf(main).getNextStartedActivity().getSerializableExtra("keyPageType"));

        // a road report row (not a question) opens its detail page, which shows the post with its distance line
        int row = 0;
        while (((RoadListResult) reports.getData().get(row)).isRoadQuestionAnswers()) row++;
        RoadListResult report = (RoadListResult) reports.getData().get(row);
        HomeTesting.tapRow((RecyclerView) road.findViewById(R.id.recyclerView), reports.getHeaderLayoutCount() + row);
        PostsDetailActivity detail = HomeTesting.next(main, PostsDetailActivity.class);
        RecyclerView post = detail.findViewById(R.id.fl_container_detail).findViewById(R.id.rv_posts);
        HomeTesting.until(() -> post.getAdapter() != null && post.getAdapter().getItemCount() > 0);
        post.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        post.layout(0, 0, 1080, 1920);
        assertEquals(report.getContent(),
                ((PostsListAdapter) post.getAdapter()).getData().get(0).getContent());
    }

    /** A question's countdown, stopped as its row left the window, runs on when the row comes back from the view cache. */
    @Test
    public void roadQuestionCountdownRunsAgainWhenItsRowComesBack() throws Exception {
        MainActivity main = HomeTesting.startMain();
        HomeTesting.openTab(main, 1);
        RecyclerView list = HomeTesting.fragment(main, RoadConditionFragment.class).requireView().findViewById(R.id.recyclerView);
        RoadConditionAdapter reports = (RoadConditionAdapter) list.getAdapter();
        HomeTesting.until(() -> reports.getData().size() == 3);
        int ask = 0;
        while (!reports.getData().get(ask).isRoadQuestionAnswers()) ask++;
        int position = reports.getHeaderLayoutCount() + ask;
        list.scrollToPosition(position);
        HomeTesting.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(position);
        CountdownView countdown = row.getView(R.id.countdownView);
        // its answer reward ends in an hour, as a bind shows it
        reports.getData().get(ask).setCountDownTime(TimeUtils.getNowMills() + 3_600_000);
        reports.refreshTime(countdown, reports.getData().get(ask));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        reports.onViewDetachedFromWindow(row);
        reports.onViewAttachedToWindow(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long shown = countdown.getRemainTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(countdown.getRemainTime() + " of " + shown, countdown.getRemainTime() < shown - 2000);
    }

    /** While an album audio plays, the mini player shows on 热门; tapping it reopens that audio. */
    @Test
    public void miniPlayerResumesTheLastAudio() throws Exception {
        MultimediaAudioResult audio = new Gson().fromJson("{\"audioId\":\"a1\",\"title\":\"第一课\",\"duration\":\"03:00\",\"audioUrl\":\""
                + StandInApplication.host() + "/files/audio-1.mp3\"}", MultimediaAudioResult.class);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAudioUrl()), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        HomeTesting.agreeStartNotice();
        MainActivity main = HomeTesting.startMain();
        View box = main.findViewById(R.id.music_box_small);
        assertEquals(View.GONE, box.getVisibility());

        // what MusicActivity does when the user plays an album audio
        LastPlayDataCache last = new LastPlayDataCache();
        last.multimediaAudioResult = audio;
        MusicPlayManager.getInstance().saveCurPlayData(last);
        MusicPlayManager.getInstance().updatePlayListWithMultimediaAudio(Collections.singletonList(audio));
        MusicPlayManager.getInstance().startPlayMusic("a1");
        HomeTesting.until(() -> box.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, box.getVisibility());

        HomeTesting.tap(box);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", ((MultimediaAudioResult) next.getSerializableExtra("keySelectAudio")).getAudioId());
        MusicPlayManager.getInstance().stopPlayMusic();
    }

    /** A refresh after the server reports no activity drops the activity tab; the pager lays out with the tabs left. */
    @Test
    public void refreshWithoutActivityDropsTheActivityTab() throws Exception {
        MainActivity main = HomeTesting.startMain();
        Activities924Request.getInstance().queryIsOver924(null, false, null);
        HomeTesting.until(() -> Activities924Request.getInstance().isHas924Activities());
        HomeFragment home = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        assertEquals(4, home.viewPager.getAdapter().getCount());

        StandInApplication.server().put("activity924", "{\"activityFlag\":false}");
        home.onRefresh(home.smartRefreshLayout);
        HomeTesting.until(() -> home.viewPager.getAdapter().getCount() == 3);
        home.viewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        assertEquals(3, ((ViewGroup) home.stlTab.getChildAt(0)).getChildCount());
    }

    private static PostsListAdapter adapterOf(View tab) {
        return (PostsListAdapter) ((RecyclerView) tab.findViewById(R.id.rv_posts)).getAdapter();
    }

    /** The posts of the list, without the vote, activity and topic rows put between them. */
    private static List<PostsListResult> posts(PostsListAdapter adapter) {
        List<PostsListResult> posts = new ArrayList<>();
        for (PostsListResult item : adapter.getData()) {
            if (!item.isInterspersed()) {
                posts.add(item);
            }
        }
        return posts;
    }

    /** The first row of this kind, scrolled into view, is less than half the screen high. */
    private static void assertFitsWithOthers(RecyclerView list, int type) throws InterruptedException {
        int row = 0;
        while (list.getAdapter().getItemViewType(row) != type) row++;
        int position = row;
        list.scrollToPosition(position);
        HomeTesting.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        int height = list.findViewHolderForAdapterPosition(position).itemView.getHeight();
        assertTrue("row of type " + type + ": " + height + " px", height < 760);
    }

    /** A pull on the activity tab as the activity ends: the tab goes and the pager shows 附近. */
    @Test
    public void refreshOnTheActivityTabAsTheActivityEnds() throws Exception {
        MainActivity main = HomeTesting.startMain();
        Activities924Request.getInstance().queryIsOver924(null, false, null);
        HomeTesting.until(() -> Activities924Request.getInstance().isHas924Activities());
        HomeFragment home = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.stlTab.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();

        StandInApplication.server().put("activity924", "{\"activityFlag\":false}");
        home.onRefresh(home.smartRefreshLayout);
        HomeTesting.until(() -> home.viewPager.getAdapter().getCount() == 3);
        assertEquals(2, home.viewPager.getCurrentItem());
    }

    /** The first start's guide, due half a second after the home opens, stays away once the home is gone. */
    @Test
    public void homeGoneBeforeItsGuideIsDueOpensNoGuide() throws Exception {
        MainActivity main = HomeTesting.startMain();
        HomeFragment home = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
