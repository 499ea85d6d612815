package cn.vallevan.fscj.ui.main.home;

import static cn.vallevan.fscj.ui.main.home.ProgramTesting.dialogWith;
import static cn.vallevan.fscj.ui.main.home.ProgramTesting.follow;
import static cn.vallevan.fscj.ui.main.home.ProgramTesting.fragment;
import static cn.vallevan.fscj.ui.main.home.ProgramTesting.started;
import static cn.vallevan.fscj.ui.main.home.ProgramTesting.itemView;
import static cn.vallevan.fscj.ui.main.home.ProgramTesting.logIn;
import static cn.vallevan.fscj.ui.main.home.ProgramTesting.open;
import static cn.vallevan.fscj.ui.main.home.ProgramTesting.tap;
import static cn.vallevan.fscj.ui.main.home.ProgramTesting.text;
import static cn.vallevan.fscj.ui.main.home.ProgramTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_config.ProgramPlayState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.base.manager.MaintainHelper;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.activities.Activities924ShoppingListResult;
import cn.vallevan.fscj.data_model.home.MaintainInfo;
import cn.vallevan.fscj.data_model.live.result.LiveResponse;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewResult;
import cn.vallevan.fscj.data_model.program.result.VideoPlayBackResult;
import cn.vallevan.fscj.data_model.websocket.WebSocketModel;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.main.home.tab.PostsFragment;
import cn.vallevan.fscj.ui.main.home.tab.adapter.PostsListAdapter;
import cn.vallevan.fscj.ui.program.AudioReviewFragment;
import cn.vallevan.fscj.ui.program.MoreProgramActivity;
import cn.vallevan.fscj.ui.program.MusicActivity;
import cn.vallevan.fscj.ui.program.ProgramReviewCommentActivity;
import cn.vallevan.fscj.ui.program.RankActivity;
import cn.vallevan.fscj.ui.program.VideoPlayBackFragment;
import cn.vallevan.fscj.ui.program.adapter.ProgramReviewListAdapter;
import cn.vallevan.fscj.ui.program.adapter.ScaleProgramListAdapter;
import cn.vallevan.fscj.ui.webview.CjAndroidInterface;
import cn.vallevan.fscj.widget.dialog.RewardDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzx.starrysky.StarrySky;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The 节目互动 screen and the jobs it opens, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProgramInteractionActivityTest {

    private static final String PHONE = "13800000111";
    private StubServer mServer;

    @Before
    public void setUp() {
        mServer = ProgramTesting.startServer();
    }

    @After
    public void tearDown() {
        ProgramTesting.closeAll();
    }

    /** The stand-in's sound at that address is one the (shadowed) media player can play: long, as the app's running
     *  animations let the test clock race ahead. */
    private static void playable(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1_000_000_000, 0));
    }

    /** Today's schedule from the server, the programs still to come not started; 播放 streams the selected program's signal, a second tap stops it, a third
     *  plays it again and counts the listen. */
    @Test
    public void todaysProgramsShowAndPlayStreamsTheSelectedProgram() throws Exception {
        ProgramInteractionActivity activity = open(null);
        assertEquals(4, activity.rvProgramList.getAdapter().getItemCount());
        String now = new SimpleDateFormat("HH:mm").format(new Date()); // later than the schedule's request
        for (ProgramListResult later : ((ScaleProgramListAdapter) activity.rvProgramList.getAdapter()).getData()) {
            if (now.compareTo(later.getStartTime()) < 0) assertEquals(ProgramPlayState.NOT_PLAY, later.getProgramState());
        }
        ProgramListResult program = activity.getCurSelectItem();
        assertEquals(program.getProgramName(), text(activity.tvProgramName));
        playable(program.getSowingUrl());

        tap(activity.ivPlayBtn);
        waitFor(() -> MusicPlayManager.getInstance().isPlayMusic());

        assertEquals(program.getSowingUrl(), StarrySky.with().getNowPlayingSongInfo().getSongUrl());
        assertEquals("暂停", text(activity.ivPlayBtn));
        tap(activity.ivPlayBtn);
        assertFalse(MusicPlayManager.getInstance().isPlayMusic());
        assertEquals("播放", text(activity.ivPlayBtn));
        int listens = mServer.hits("/changjia-mobile/program/updateProgramListenCount");
        tap(activity.ivPlayBtn);
        waitFor(() -> mServer.hits("/changjia-mobile/program/updateProgramListenCount") == listens + 1);
        assertTrue(MusicPlayManager.getInstance().isPlayMusic());
        assertEquals(listens + 1, mServer.hits("/changjia-mobile/program/updateProgramListenCount"));
    }

    /** 订阅 follows the program; the introduction shows the server's synopsis, its host's tile whole, and
     *  cancels the subscription. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text drawn at its true width
    @Config(qualifiers = "w360dp-h760dp-xhdpi") // a 360dp phone screen, the tile 3 to a row
    public void subscribingFollowsTheProgramAndTheIntroductionCancelsIt() throws Exception {
        logIn(mServer, PHONE);
        ProgramInteractionActivity activity = open("p1");

        tap(activity.tvSubscription);
        waitFor(() -> "已订阅".equals(text(activity.tvSubscription)));
        assertEquals("已订阅", text(activity.tvSubscription));

        tap(activity.ivProgramIcon);
        waitFor(() -> activity.mProgramIntroductionDialog != null && activity.mProgramIntroductionDialog.isShowing());
        Dialog introduction = activity.mProgramIntroductionDialog;
        assertEquals("早安畅驾", text(introduction.findViewById(R.id.tvProgramName)));
        assertEquals("每个工作日早晨，路况、资讯和音乐陪你上班。", text(introduction.findViewById(R.id.tvProgramIntroductionContent)));
        View tile = itemView(introduction.findViewById(R.id.rvProgramCompere), 0);
        for (int id : new int[]{R.id.tv_program_compere_name, R.id.tv_fans_number, R.id.tv_production_number}) {
            TextView shown = tile.findViewById(id);
            assertTrue(text(shown) + " is cut", shown.getRight() <= tile.getWidth() - tile.getPaddingRight()
                    && shown.getWidth() >= shown.getPaint().measureText(text(shown)));
        }
        assertEquals("取消订阅", text(introduction.findViewById(R.id.tvClickSubscription)));
        tap(introduction.findViewById(R.id.btnClickSubscription));
        waitFor(() -> "订阅".equals(text(activity.tvSubscription)));
        assertEquals("订阅节目", text(introduction.findViewById(R.id.tvClickSubscription)));
        assertEquals("订阅", text(activity.tvSubscription));
    }

    /** 打卡 shows the punch card; 排名 opens the ranking, where the day list has the user first; the title switches
     *  to the tip ranking, which has the day's biggest tipper first. */
    @Test
    public void punchingInShowsTheCardAndTheRankingListsTheUser() throws Exception {
        logIn(mServer, PHONE);
        ProgramInteractionActivity activity = open("p1");

        tap(activity.tvDK);
        Dialog card = dialogWith(R.id.tvNowListeningProgram);
        assertEquals("打卡早安畅驾节目", text(card.findViewById(R.id.tvNowListeningProgram)));
        assertEquals("1位", text(card.findViewById(R.id.tvRankingNumber)));
        String nickname = text(card.findViewById(R.id.tvUserName));

        tap(activity.tvPM);
        RankActivity rank = follow(RankActivity.class);
        waitFor(() -> rank.findViewById(R.id.include_rank_first) != null
                && nickname.equals(text(rank.findViewById(R.id.include_rank_first).findViewById(R.id.tv_user_name))));
        assertEquals(nickname, text(rank.findViewById(R.id.include_rank_first).findViewById(R.id.tv_user_name)));
        assertEquals("已打卡 1 人", text(rank.findViewById(R.id.tv_rank_count)));

        int tipRanks = mServer.hits("/changjia-mobile/program/rankingList");
        tap(rank.findViewById(R.id.toolbar_title));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvRewardRank));
        waitFor(() -> mServer.hits("/changjia-mobile/program/rankingList") == tipRanks + 3);
        assertEquals("打赏排行榜", text(rank.findViewById(R.id.toolbar_title)));
        assertEquals(View.GONE, rank.findViewById(R.id.tv_rank_count).getVisibility());
        View first = rank.findViewById(R.id.include_rank_first); // today's tips: 畅驾官方 5, 老司机阿明 3
        waitFor(() -> "畅驾官方".equals(text(first.findViewById(R.id.tv_user_name))));
        assertEquals("畅驾官方", text(first.findViewById(R.id.tv_user_name)));
        assertEquals("5", text(first.findViewById(R.id.tv_rank_time)));
    }

    /** A second punch-in the same day answers the same card: still first, one day, one punch. */
    @Test
    public void punchingInTwiceKeepsOnePunch() throws Exception {
        logIn(mServer, PHONE);
        ProgramInteractionActivity activity = open("p1");
        tap(activity.tvDK);
        Dialog card = dialogWith(R.id.tvNowListeningProgram);
        card.dismiss();

        tap(activity.tvDK);
        waitFor(card::isShowing);
        assertEquals("1位", text(card.findViewById(R.id.tvRankingNumber)));
        assertEquals("1天", text(card.findViewById(R.id.tvContinuousRankingNumber)));
    }

    /** 打赏 opens the tip page of the server in the dialog; the page's success call closes it and shows the gift. */
    @Test
    public void tippingOpensTheTipPageAndItsSuccessShowsTheGift() throws Exception {
        logIn(mServer, PHONE);
        ProgramInteractionActivity activity = open("p1");

        tap(activity.tvDS);
        RewardDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RewardDialog) dialog = (RewardDialog) f;
        }
        assertNotNull(dialog);
        WebView web = dialog.getView().findViewById(R.id.webView);
        assertEquals(RequestUrlConfig.H5_REWARD.getCompletionUrl(), shadowOf(web).getLastLoadedUrl());

        CjAndroidInterface page = (CjAndroidInterface) shadowOf(web).getJavascriptInterface("android");
        String gift = "{\"hostName\":\"小畅\",\"giftNum\":\"1\",\"giftName\":\"鲜花\",\"url\":\"" + mServer.getBaseUrl() + "/files/seed-gift.png\"}";
        Thread bridge = new Thread(() -> page.jsCallAndroidRewardSuccess("打赏成功", gift));
        bridge.start();
        RewardDialog shown = dialog;
        waitFor(() -> shown.getDialog() == null && activity.ivBigGift.getDrawable() != null);
        assertNull(shown.getDialog());
        assertNotNull(activity.ivBigGift.getDrawable());
    }

    /** A gift rewarded while the last one still plays is shown too. */
    @Test
    public void aGiftRewardedWhileTheLastStillPlaysIsShown() throws Exception {
        ProgramInteractionActivity activity = open("p1");
        WebSocketModel.MapBean gift = new WebSocketModel.MapBean();
        gift.setGiftUrl(mServer.getBaseUrl() + "/files/seed-gift.png");
        gift.setMessage("畅友 送给小畅1个 鲜花");
        WebSocketModel model = new WebSocketModel();
        model.setType("LIVE_REWARD");
        model.setMap(gift);
        EventBusUtils.sendEvent(new EventMessage<>(EventId.TYPE_REWARD_SUCCESS, model));
        waitFor(() -> activity.ivBigGift.getDrawable() != null);
        Drawable first = activity.ivBigGift.getDrawable();

        EventBusUtils.sendEvent(new EventMessage<>(EventId.TYPE_REWARD_SUCCESS, model));
        waitFor(() -> activity.ivBigGift.getDrawable() != first);
        assertEquals(View.VISIBLE, activity.ivBigGift.getVisibility());
    }

    /** 更多节目 lists the server's programs; the one picked comes back and becomes the selected program (one of
     *  today's, the first, is scrolled to, not added again). */
    @Test
    public void moreProgramsPickAProgramForTheScreen() throws Exception {
        ProgramInteractionActivity activity = open("p1");

        tap(activity.clMore);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        MoreProgramActivity more = follow(MoreProgramActivity.class, request.intent);
        RecyclerView list = more.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        tap(itemView(list, 3));
        waitFor(more::isFinishing);

        Intent picked = shadowOf(more).getResultIntent();
        assertEquals("p4", ((ProgramListResult) picked.getSerializableExtra("keySelectProgram")).getProgramId());
        shadowOf(activity).receiveResult(request.intent, shadowOf(more).getResultCode(), picked);
        waitFor(() -> "夜行电台".equals(text(activity.tvProgramName)));
        assertEquals("夜行电台", text(activity.tvProgramName));
        assertEquals(4, activity.rvProgramList.getAdapter().getItemCount());
    }

    /** The 互动 tab lists the program's posts; 说点什么 opens the post screen for the program. */
    @Test
    public void theInteractionTabListsTheProgramsPostsAndOpensPosting() throws Exception {
        logIn(mServer, PHONE);
        ProgramInteractionActivity activity = open("p1");
        waitFor(() -> mServer.hits("/changjia-mobile/forum/findInteractionForum") > 0);
        Fragment posts = fragment(activity, PostsFragment.class);
        RecyclerView list = posts.getView().findViewById(R.id.rv_posts);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);

        tap(activity.tvClickSendPosts);
        Intent send = started();
        assertEquals("cn.vallevan.fscj.ui.information.posts.SendPostsActivity", send.getComponent().getClassName());
    }

    /** A vote on a p1 post in the 互动 tab shows its result at once, with no pull to refresh (the
     *  reload asks for the program the tab shows). The seed has no vote on a program: its vote v1 goes on a p1 post. */
    @Test
    public void aVoteInTheInteractionTabShowsItsResultAtOnce() throws Exception {
        mServer.put("posts", ("[{'forumId':'f9','postUserId':'u3','programId':'p1','topicId':'tp1','voteId':'v1','content':'投票',"
                + "'postTime':'2025-06-03 09:00:00','status':10},{'forumId':'f2','postUserId':'u1','programId':'p1','topicId':'tp1',"
                + "'content':'早上好！','postTime':'2025-06-02 07:05:00','status':10}]").replace('\'', '"'));
        logIn(mServer, PHONE);
        ProgramInteractionActivity activity = open("p1");
        RecyclerView list = fragment(activity, PostsFragment.class).getView().findViewById(R.id.rv_posts);
        int[] vote = {-1}; // the vote row, once the list has loaded (its footer counts as an item before that)
        waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                if (list.getAdapter().getItemViewType(i) == PostsListAdapter.TYPE_VOTE_INTERSPERSED) vote[0] = i;
            }
            return vote[0] >= 0;
        });
        int at = vote[0];
        View row = itemView(list, at);
        assertTrue(text(row.findViewById(R.id.tv_vote_participate_tip)).startsWith("0人参与"));
        ((RecyclerView) row.findViewById(R.id.rv_vote_list)).getChildAt(0).performClick();
        tap(row.findViewById(R.id.tv_vote_btn));
        int v = at; // the reload binds the row anew
        waitFor(() -> list.findViewHolderForAdapterPosition(v) != null && text(list.findViewHolderForAdapterPosition(v).itemView
                .findViewById(R.id.tv_vote_participate_tip)).startsWith("1人参与"));
        row = itemView(list, at);
        assertTrue(text(row.findViewById(R.id.tv_vote_participate_tip)).startsWith("1人参与"));
        assertEquals(View.GONE, row.findViewById(R.id.tv_vote_btn).getVisibility()); // the result row: no more 投票
    }

    /** 音频重温 lists the program's replays; a row opens the player (its click code is woven already), which plays
     *  it, counts the listen, collects it for the user and opens its comments, where a sent comment is listed. */
    @Test
    public void aReplayRowPlaysInTheMusicScreenAndIsCollected() throws Exception {
        logIn(mServer, PHONE);
        playable(mServer.getBaseUrl() + "/files/seed-review-1.wav");
        playable(mServer.getBaseUrl() + "/files/seed-review-2.wav");
        ProgramInteractionActivity activity = open("p1");
        RecyclerView replays = replayList(activity);
        waitFor(() -> replays.getAdapter().getItemCount() >= 2 && replays.getChildCount() > 0);

        ProgramReviewResult replay = ((ProgramReviewListAdapter) replays.getAdapter()).getData().get(0);
        int listens = mServer.hits("/changjia-mobile/program/updateReviewListenCount");
        tap(itemView(replays, 0));
        MusicActivity player = follow(MusicActivity.class);
        waitFor(() -> MusicPlayManager.getInstance().isPlayMusic());
        assertEquals(replay.getTitle(), text(player.findViewById(R.id.tv_music_name)));
        assertEquals(replay.getProgramResourceId(), MusicPlayManager.getInstance().getNowPlayingSongId());

        View collect = player.findViewById(R.id.iv_collect);
        waitFor(collect::isEnabled);
        tap(collect);
        waitFor(collect::isSelected);
        assertTrue(collect.isSelected());
        assertEquals(listens + 1, mServer.hits("/changjia-mobile/program/updateReviewListenCount"));

        tap(player.findViewById(R.id.iv_comment));
        ProgramReviewCommentActivity comments = follow(ProgramReviewCommentActivity.class);
        ProgramTesting.sendComment(comments, "雨天慢行，谢谢提醒");
        waitFor(() -> ProgramTesting.shows(comments, "雨天慢行，谢谢提醒"));
        assertTrue(ProgramTesting.shows(comments, "雨天慢行，谢谢提醒"));
    }

    /** The chosen tab's title reads on the page's dark background, also after a switch. */
    @Test
    public void theChosenTabReadsOnThePage() throws Exception {
        ProgramInteractionActivity activity = open("p1");
        int page = activity.getColor(R.color.color_221F2F);
        assertTrue(ColorUtils.calculateContrast(tabTitle(activity, "互动").getCurrentTextColor(), page) > 4.5);
        tap((View) tabTitle(activity, "视频回放").getParent());
        assertTrue(ColorUtils.calculateContrast(tabTitle(activity, "视频回放").getCurrentTextColor(), page) > 4.5);
    }

    /** Once p1's cover has faded in under its veil, the tabs' titles and the program's name read at 4.5 or
     *  more on every pixel drawn behind them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp-xhdpi") // a 360dp phone screen, the tab strip above the bottom bar
    public void theTabsReadOnTheProgramsCover() throws Exception {
        ProgramInteractionActivity activity = open("p1");
        waitFor(() -> activity.clLayout.getBackground() instanceof TransitionDrawable);
        View window = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot)); // the cross-fade's first frame starts its clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView[] texts = {tabTitle(activity, "互动"), tabTitle(activity, "音频重温"), tabTitle(activity, "视频回放"), activity.tvProgramName};
        for (TextView text : texts) text.setVisibility(View.INVISIBLE); // what is behind them, not their glyphs
        window.draw(new Canvas(shot));
        for (TextView text : texts) {
            int[] at = new int[2];
            text.getLocationInWindow(at);
            for (int x = at[0]; x < at[0] + text.getWidth(); x++) {
                for (int y = at[1]; y < at[1] + text.getHeight(); y++) {
                    assertTrue(ColorUtils.calculateContrast(text.getCurrentTextColor(), shot.getPixel(x, y)) >= 4.5);
                }
            }
        }
    }

    /** 视频回放 lists the program's live replays; a tile opens the replay with its statistics. */
    @Test
    public void aVideoReplayTileOpensTheReplay() throws Exception {
        ProgramInteractionActivity activity = open("p1");
        RecyclerView tiles = fragment(activity, VideoPlayBackFragment.class).getView().findViewById(R.id.rvVertical);
        waitFor(() -> tiles.getChildCount() > 0 && tiles.getAdapter().getItemCount() > 1);

        tap(itemView(tiles, 0));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent replay = started();
        assertEquals("cn.vallevan.fscj.ui.live.play.LiveRecordPlayActivity", replay.getComponent().getClassName());
        VideoPlayBackResult record = (VideoPlayBackResult) replay.getSerializableExtra("keyLiveRecordPlayItem");
        assertEquals("rec1", record.getId());
        assertEquals("【直播回放】早安畅驾 6月3日直播", record.getLiveRecordCompletion());
    }

    /** The program's nice-goods button and the recommended goods list open the shop pages in the web screen. */
    @Test
    public void goodsOpenTheirShopPages() throws Exception {
        logIn(mServer, PHONE);
        ProgramInteractionActivity activity = open("p1");
        waitFor(() -> activity.ivNiceGoods.getVisibility() == View.VISIBLE && activity.tvTJM.getVisibility() == View.VISIBLE);

        tap(activity.ivNiceGoods);
        assertEquals(mServer.getBaseUrl() + "/changjia/webapp/#/goods?program=p1", webUrl(started()));

        tap(activity.tvTJM);
        Dialog goods = dialogWith(R.id.rv_924_shopping);
        assertEquals("共2件商品", text(goods.findViewById(R.id.tvShoppingTitle)));
        RecyclerView list = goods.findViewById(R.id.rv_924_shopping);
        waitFor(() -> list.getChildCount() > 0);
        tap(itemView(list, 0).findViewById(R.id.tvExplainBtn));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(mServer.getBaseUrl() + "/changjia/webapp/#/goods?id=g924-1", webUrl(started()));
    }

    /** Goods the server gives without a cover picture leave the nice-goods button hidden. */
    @Test
    public void goodsWithoutACoverPictureKeepTheirButtonHidden() throws Exception {
        JsonArray seed = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("programs.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("niceGoods");
        JsonArray goods = seed.deepCopy();
        goods.get(0).getAsJsonObject().remove("coverPic");
        mServer.put("niceGoods", goods.toString());
        try {
            int asked = mServer.hits("/changjia-mobile/niceGood/showForUser");
            ProgramInteractionActivity activity = open("p1");
            waitFor(() -> mServer.hits("/changjia-mobile/niceGood/showForUser") > asked);
            long answered = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > answered);
            assertEquals(View.GONE, activity.ivNiceGoods.getVisibility());
        } finally {
            mServer.put("niceGoods", seed.toString());
        }
    }

    /** Once a second page of goods was loaded, 推荐买 shows the kept first page again, and loading more brings the
     *  second page, not the third. */
    @Test
    public void theGoodsListShownAgainLoadsItsSecondPage() throws Exception {
        JsonArray seed = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("app.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("shopping924");
        JsonArray goods = new JsonArray();
        for (int i = 1; i <= 25; i++) {
            JsonObject row = seed.get(0).getAsJsonObject().deepCopy();
            row.addProperty("id", "g" + i);
            row.addProperty("shopTitle", "商品" + i);
            goods.add(row);
        }
        mServer.put("shopping924", goods.toString());
        try {
            logIn(mServer, PHONE);
            ProgramInteractionActivity activity = open("p1");
            waitFor(() -> activity.tvTJM.getVisibility() == View.VISIBLE);
            tap(activity.tvTJM);
            Dialog dialog = dialogWith(R.id.rv_924_shopping);
            RecyclerView list = dialog.findViewById(R.id.rv_924_shopping);
            List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            SmartRefreshLayout refresh = dialog.findViewById(R.id.smart_refresh_layout);
            refresh.autoLoadMore();
            waitFor(() -> rows.size() == 20);
            dialog.dismiss();

            tap(activity.tvTJM);
            waitFor(() -> dialog.isShowing() && rows.size() == 10);
            refresh.autoLoadMore();
            waitFor(() -> rows.size() == 20);
            assertEquals("商品11", ((Activities924ShoppingListResult) rows.get(10)).getShopTitle());
        } finally {
            mServer.put("shopping924", seed.toString());
        }
    }

    /** The 直播中 badge of a program with one live room enters the room and opens it. */
    @Test
    public void theLiveBadgeEntersTheProgramsLiveRoom() throws Exception {
        logIn(mServer, PHONE);
        ProgramInteractionActivity activity = open("p1");
        int p1 = ((ScaleProgramListAdapter) activity.rvProgramList.getAdapter()).getIndexWithProgramId("p1");
        View badge = itemView(activity.rvProgramList, p1).findViewById(R.id.clTopLive);
        assertEquals(View.VISIBLE, badge.getVisibility());

        tap(badge);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent live = started();
        assertEquals("cn.vallevan.fscj.ui.live.play.LivePlayActivity", live.getComponent().getClassName());
        assertEquals("r1", ((LiveResponse) live.getSerializableExtra("keyLiveResponse")).getRoomId());
    }

    /** The remote maintenance state "1", as the app keeps it from the server, blocks the home program strip's way to
     *  the program screen: the notice shows and the screen does not open. */
    @Test
    public void maintenanceBlocksTheWayToTheProgramScreen() throws Exception {
        MaintainHelper.updateMaintainStatus(GsonConvert.fromJson("{\"state\":\"1\",\"content\":\"节目互动维护中\"}", MaintainInfo.class));
        try {
            StripHost home = ProgramTesting.follow(StripHost.class, new Intent(RuntimeEnvironment.getApplication(), StripHost.class));
            RecommendProgramLiveFragment strip = new RecommendProgramLiveFragment();
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, strip).commitNow();

            tap(strip.getView().findViewById(R.id.viewMoreClick));
            Dialog notice = dialogWith(R.id.tv_comm_content);
            assertEquals("节目互动维护中", text(notice.findViewById(R.id.tv_comm_content)));
            assertNull(started());
        } finally {
            MaintainHelper.updateMaintainStatus(null);
        }
    }

    /** A plain screen of the app's base class, holding the home program strip as the home tab does. */
    public static class StripHost extends BaseActivity {
        @Override
        public int getLayoutId() {
            return 0;
        }
    }

    private static RecyclerView replayList(ProgramInteractionActivity activity) throws InterruptedException {
        Fragment audio = fragment(activity, AudioReviewFragment.class);
        waitFor(() -> audio.getChildFragmentManager().getFragments().size() > 0);
        return audio.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
    }

    private static TextView tabTitle(ProgramInteractionActivity activity, String title) {
        ArrayList<View> found = new ArrayList<>();
        activity.stlTab.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    private static String webUrl(Intent intent) {
        assertEquals("cn.vallevan.fscj.ui.webview.CjWebViewActivity", intent.getComponent().getClassName());
        return ((WebViewPageBean) intent.getSerializableExtra("keyWebView")).getUrl();
    }
}
