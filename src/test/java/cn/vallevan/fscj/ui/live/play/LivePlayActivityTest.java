package cn.vallevan.fscj.ui.live.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.data_model.live.LiveCommentBean;
import cn.vallevan.fscj.data_model.live.result.LiveResponse;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.information.CommunityServer;
import cn.vallevan.fscj.ui.live.LiveTests;
import cn.vallevan.fscj.ui.live.start.ProgramLiveListActivity;
import cn.vallevan.fscj.ui.main.home.ProgramInteractionActivityTest.StripHost;
import cn.vallevan.fscj.ui.main.home.RecommendVideoLiveFragment;
import cn.vallevan.fscj.ui.main.home.tab.adapter.PostsListAdapter;
import cn.vallevan.fscj.widget.dialog.PostsDialog;
import cn.vallevan.fscj.widget.dialog.RankDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {

    private StubServer mServer;
    private String mHost;

    @Before
    public void setUp() throws Exception {
        mServer = new StubServer();
        mHost = mServer.start();
        LiveTests.useServer(mHost);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * From a program's live list the viewer enters room r1; another client of the room hears the viewer
     * come in, and its chat message shows in the viewer's list; a like counts at once and the room counts it too.
     * The player is refused by the live SDK's licence. 打卡 tells the room, the viewer's list shows it. Leaving the room
     * tells the server.
     */
    @Test
    public void enteringARoomShowsChatFromAnotherClientOfTheRoom() throws Exception {
        LiveTests.login(mServer, "13800000002");
        List<String> heard = new CopyOnWriteArrayList<>();
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder()
                .url(mHost.replace("http", "ws") + StubServer.WS_PATH).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                heard.add(text);
            }
        });
        other.send("{\"type\":3,\"roomId\":\"r1\",\"message\":{\"audienceId\":\"u3\",\"audienceName\":\"畅驾官方\"}}");

        ProgramLiveListActivity list = Robolectric.buildActivity(ProgramLiveListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProgramLiveListActivity.class)
                        .putExtra("keyProgramId", "p1")).setup().visible().get();
        RecyclerView rooms = list.findViewById(R.id.rvProgramLive);
        assertTrue(LiveTests.waitFor(() -> rooms.getChildCount() > 0));
        rooms.getChildAt(0).performClick();
        Intent enter = LiveTests.nextStarted(LivePlayActivity.class);
        assertNotNull(enter);

        ActivityController<LivePlayActivity> room = Robolectric.buildActivity(LivePlayActivity.class, enter).setup().visible();
        LivePlayActivity play = room.get();
        assertTrue(LiveTests.waitFor(() -> heard.stream().anyMatch(t -> t.contains("老司机阿明"))));
        other.send("{\"type\":22,\"roomId\":\"r1\",\"data\":\"{\\\"audienceName\\\":\\\"畅驾官方\\\",\\\"content\\\":\\\"早上好，路上注意安全\\\"}\"}");

        LiveCommentAdapter comments = (LiveCommentAdapter) ((RecyclerView) play.findViewById(R.id.rvComment)).getAdapter();
        assertTrue(LiveTests.waitFor(() -> hasRow(comments.getData(), "早上好，路上注意安全")));
        TextView likes = play.findViewById(R.id.tvClickGood);
        assertTrue(LiveTests.waitFor(() -> "66".contentEquals(likes.getText())));
        likes.performClick();
        assertEquals("67", likes.getText().toString());
        assertTrue(LiveTests.waitFor(() -> heard.stream().anyMatch(t -> t.contains("thumbCount\\\":\\\"67"))));
        assertTrue(ShadowLog.getLogsForTag("畅驾.livePlay").stream().anyMatch(l -> l.type == Log.DEBUG && l.msg.contains("code:-5")));
        play.findViewById(R.id.tvDK).performClick(); // 打卡: the room hears it, the viewer's list too
        assertTrue(LiveTests.waitFor(() -> hasRow(comments.getData(), "打卡")));

        // 推荐买: the room's goods list shows its two goods
        CommunityServer.tap(play.findViewById(R.id.tvTJM));
        RecyclerView goods = ShadowDialog.getLatestDialog().findViewById(R.id.rvAnchorShopping);
        assertTrue(LiveTests.waitFor(() -> goods.getChildCount() == 2));
        ShadowDialog.getLatestDialog().dismiss();

        // 查看帖子: the room's posts dialog lists the program's posts in its pull-to-refresh list
        RuntimeEnvironment.setQualifiers("+w360dp-h760dp-xhdpi"); // a phone's screen, as StartApp's
        // the back office puts a vote (three options) and a PK (two) on the program, under its post f2: the seed has none
        String vote = "'voteStatus':20,'endTime':'2030-12-31 23:59:59','createDate':'2025-06-01 09:00:00','createName':'畅驾官方',";
        String post = "'postUserId':'u3','programId':'p1','topicId':'tp1','postTime':'2025-06-01 09:00:00','status':10,";
        mServer.put("votes", ("[{'voteId':'v8','title':'雨天你开多快？','selectorType':20," + vote + "'voteItemList':["
                + "{'voteItemId':'a','itemText':'60'},{'voteItemId':'b','itemText':'80','voteCount':3},{'voteItemId':'e','itemText':'100'}]},"
                + "{'voteId':'v9','title':'雨天开不开雾灯？','selectorType':10," + vote + "'voteItemList':["
                + "{'voteItemId':'c','itemText':'开'},{'voteItemId':'d','itemText':'不开','voteCount':5}]}]").replace('\'', '"'));
        mServer.put("posts", ("[{'forumId':'f8'," + post + "'voteId':'v8','content':'投票'},{'forumId':'f9'," + post + "'voteId':'v9',"
                + "'content':'PK'},{'forumId':'f2','postUserId':'u1','programId':'p1','topicId':'tp1','content':'早上好！',"
                + "'postTime':'2025-06-02 07:05:00','status':10}]").replace('\'', '"'));
        CommunityServer.tap(play.findViewById(R.id.tvLookPosts));
        View posts = ((PostsDialog) play.getSupportFragmentManager().findFragmentByTag("PostsDialog")).requireView();
        assertTrue(LiveTests.waitFor(() -> posts.findViewById(R.id.rv_posts) != null // the first post's row, not the empty view before it
                && ((RecyclerView) posts.findViewById(R.id.rv_posts)).getChildCount() > 0
                && ((RecyclerView) posts.findViewById(R.id.rv_posts)).getChildAt(0).findViewById(R.id.tv_issue_time) != null));
        assertNotNull(posts.findViewById(R.id.smartRefreshLayout).findViewById(R.id.rv_posts));
        RecyclerView postRows = posts.findViewById(R.id.rv_posts); // a plain post is a row within the list
        assertTrue(postRows.getChildAt(0).getHeight() < postRows.getHeight());
        TextView time = postRows.getChildAt(0).findViewById(R.id.tv_issue_time); // the post's time reads on the dark list
        assertTrue(ColorUtils.calculateContrast(time.getCurrentTextColor(), 0xFF221F2F) > 4.5);
        for (int i = 1; i < postRows.getAdapter().getItemCount(); i++) { // the vote and PK rows read too
            int type = postRows.getAdapter().getItemViewType(i), at = i;
            if (type != PostsListAdapter.TYPE_VOTE_INTERSPERSED && type != PostsListAdapter.TYPE_PK_INTERSPERSED) continue;
            postRows.scrollToPosition(i);
            assertTrue(LiveTests.waitFor(() -> postRows.findViewHolderForAdapterPosition(at) != null));
            View row = postRows.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(reads(row.findViewById(R.id.tv_vote_participate_tip), row));
            RecyclerView options = row.findViewById(R.id.rv_vote_list);
            if (type == PostsListAdapter.TYPE_PK_INTERSPERSED) {
                for (int id : new int[]{R.id.tv_pk_text_1, R.id.tv_pk_text_2}) { // each option's words on its button
                    assertTrue(reads(options.getChildAt(0).findViewById(id), options.getChildAt(0).findViewById(id)));
                }
                continue;
            }
            assertTrue(reads(row.findViewById(R.id.tv_vote_btn), row) && row.findViewById(R.id.tv_vote_btn).isShown());
            options.getChildAt(1).performClick(); // one option chosen, one not: each word on its option's drawn fill
            assertTrue(LiveTests.waitFor(() -> options.getChildAt(1).isSelected()));
            for (int o = 0; o < 2; o++) {
                assertTrue(reads(options.getChildAt(o).findViewById(R.id.tv_vote_text), options.getChildAt(o)));
            }
        }

        // leaving the room: the exit reaches the server, though the closing screen cancels its own requests
        play.finish();
        room.pause().stop().destroy();
        assertTrue(LiveTests.waitFor(() -> mServer.hits("/changjia-mobile/liveRoom/exitLive") == 1));
        other.close(1000, null);
    }

    /** The ranking a room shows is rebuilt with the room's program and schedule when its screen is recreated. */
    @Test
    public void theRankingOutlivesARecreatedScreen() throws Exception {
        ActivityController<StripHost> screen = Robolectric.buildActivity(StripHost.class).setup().visible();
        new RankDialog("p1", "s1").show(screen.get().getSupportFragmentManager(), null); // as the room's 排行榜 does
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        RankDialog rank = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof RankDialog) rank = (RankDialog) f;
        }
        assertNotNull(rank);
        for (Fragment tab : rank.getChildFragmentManager().getFragments()) {
            assertEquals("p1", tab.requireArguments().getString("keyProgramId"));
            assertEquals("s1", tab.requireArguments().getString("keySchedulId"));
        }
    }

    /** For a guest: a live room of the home strip is entered without logging in. */
    @Test
    public void aGuestEntersARoomFromTheHomeStrip() throws Exception {
        HomeConfigManager.getInstance().updateHomeConfig(this);
        assertTrue(LiveTests.waitFor(() -> HomeConfigManager.getInstance().isShowHomeVideoLive()));
        StripHost home = Robolectric.buildActivity(StripHost.class).setup().visible().get();
        RecommendVideoLiveFragment strip = new RecommendVideoLiveFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, strip).commitNow();
        RecyclerView rooms = strip.getView().findViewById(R.id.rvVideoLive);
        assertTrue(LiveTests.waitFor(() -> rooms.getChildCount() > 0));

        rooms.getChildAt(0).performClick();
        Intent enter = LiveTests.nextStarted(LivePlayActivity.class);
        assertNotNull(enter);
        assertEquals("r1", ((LiveResponse) enter.getSerializableExtra("keyLiveResponse")).getRoomId());
    }

    /** Whether a text reads (contrast over 4.5) on the fill that a view draws under it over the dark list. */
    private static boolean reads(TextView text, View under) {
        Drawable fill = under.getBackground() == null ? null : under.getBackground().getCurrent();
        int back = fill instanceof GradientDrawable ? ((GradientDrawable) fill).getColor().getColorForState(fill.getState(), 0)
                : fill instanceof ColorDrawable ? ((ColorDrawable) fill).getColor() : 0;
        return ColorUtils.calculateContrast(text.getCurrentTextColor(), ColorUtils.compositeColors(back, 0xFF221F2F)) > 4.5;
    }

    private static boolean hasRow(List<LiveCommentBean> rows, String content) {
        for (LiveCommentBean row : rows) {
            if (content.equals(row.getContent())) return true;
        }
        return false;
    }
}
