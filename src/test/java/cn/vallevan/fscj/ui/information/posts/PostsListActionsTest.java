package cn.vallevan.fscj.ui.information.posts;

import static cn.vallevan.fscj.ui.information.CommunityServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.Into;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.information.CommunityServer;
import cn.vallevan.fscj.ui.information.topic.TopicDetailActivity;
import cn.vallevan.fscj.ui.main.home.ProgramInteractionActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

/**
 * Actions on a post's row (PostsFragment with PostsListAdapter, as in the lists): like, vote, a host's pin, share, delete one's
 * own post; a vote and a guest's like in a topic's list.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsListActionsTest {

    private final CommunityServer mServer = new CommunityServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.login("13800000002");
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    private Object detail(String forumId) throws Exception {
        Into<BaseResult<PostsListResult>> detail = new Into<BaseResult<PostsListResult>>() {
        };
        CjHttpRequest.getInstance().get(this, new PostsPageBean(PageType.PAGE_TYPE_POSTS_DETAIL).buildRequest(null, forumId), detail);
        return detail.await();
    }

    private PostsDetailActivity open(String forumId) throws Exception {
        PostsListResult post = ((BaseResult<PostsListResult>) detail(forumId)).getData();
        post.setPostsPageType(PageType.PAGE_TYPE_POSTS_HOME_HOT);
        Activity list = Robolectric.setupActivity(Activity.class);
        PostsDetailActivity.toPostsDetailActivity(list, PageType.PAGE_TYPE_POSTS_DETAIL, post);
        Intent intent = shadowOf(list).getNextStartedActivity();
        PostsDetailActivity activity = Robolectric.buildActivity(PostsDetailActivity.class, intent).setup().get();
        CommunityServer.settle();
        return activity;
    }

    /** A row of a topic's 热门 list (the topic's page opened as a post's topic row opens it), scrolled into view. */
    /** The row at position of a topic's list, once it holds the view with id (the list may be filled again meanwhile). */
    private static View topicListRow(String topicId, int position, int id) throws Exception {
        Activity post = Robolectric.setupActivity(Activity.class);
        TopicDetailActivity.toTopicDetailActivity(post, topicId);
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(post).getNextStartedActivity())
                .setup().visible().get();
        RecyclerView posts = topic.findViewById(R.id.rv_posts);
        assertTrue(until(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() > position));
        posts.scrollToPosition(position);
        assertTrue(until(() -> posts.findViewHolderForAdapterPosition(position) != null
                && posts.findViewHolderForAdapterPosition(position).itemView.findViewById(id) != null));
        return posts.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(PostsDetailActivity activity, int id) {
        RecyclerView posts = activity.findViewById(R.id.fl_container_detail).findViewById(R.id.rv_posts);
        return posts.getChildAt(0).findViewById(id);
    }

    @Test
    public void likingAPostCountsOnTheServer() throws Exception {
        PostsDetailActivity activity = open("f5");
        assertEquals("IP属地：广东", ((TextView) row(activity, R.id.tvIpLocation)).getText().toString());
        int before = ((BaseResult<PostsListResult>) detail("f5")).getData().getGoodClickCount();

        CommunityServer.tap(row(activity, R.id.cl_click_good));

        TextView count = (TextView) row(activity, R.id.tv_click_good_number);
        assertTrue(until(() -> String.valueOf(before + 1).contentEquals(count.getText())));
        PostsListResult after = ((BaseResult<PostsListResult>) detail("f5")).getData();
        assertEquals(before + 1, after.getGoodClickCount());
        assertTrue(after.isClickGood());
    }

    /** A post with no topic is liked like any other. */
    @Test
    public void likingAPostWithoutATopic() throws Exception {
        JsonArray posts = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("community.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("posts");
        for (JsonElement post : posts) {
            if ("f5".equals(post.getAsJsonObject().get("forumId").getAsString())) post.getAsJsonObject().remove("topicId");
        }
        mServer.server.put("posts", posts.toString());
        PostsDetailActivity activity = open("f5");
        int before = ((BaseResult<PostsListResult>) detail("f5")).getData().getGoodClickCount();

        CommunityServer.tap(row(activity, R.id.cl_click_good));

        TextView count = (TextView) row(activity, R.id.tv_click_good_number);
        assertTrue(until(() -> String.valueOf(before + 1).contentEquals(count.getText())));
    }

    @Test
    public void votingForAnOption() throws Exception {
        PostsDetailActivity activity = open("f3");
        RecyclerView options = (RecyclerView) row(activity, R.id.rv_vote_list);
        options.getChildAt(0).performClick(); // 环城高速
        CommunityServer.tap(row(activity, R.id.tv_vote_btn));

        assertTrue(until(() -> "操作成功!".equals(CommunityServer.toast())));
        PostsListResult after = ((BaseResult<PostsListResult>) detail("f3")).getData();
        assertTrue(after.getVoteListResult().getVoteItemList().get(0).isSelectionFlag());
        assertFalse(after.getVoteListResult().isHasVotes());
    }

    /** In a list the vote is a row of its own above its post, with its options; voting there counts too. */
    @Test
    public void votingFromAList() throws Exception {
        View vote = topicListRow("t1", 0, R.id.rv_vote_list); // f3's vote: f3 is pinned
        ((RecyclerView) vote.findViewById(R.id.rv_vote_list)).getChildAt(1).performClick(); // 市区主干道
        CommunityServer.tap(vote.findViewById(R.id.tv_vote_btn));

        assertTrue(until(() -> "操作成功!".equals(CommunityServer.toast())));
        assertTrue(((BaseResult<PostsListResult>) detail("f3")).getData().getVoteListResult().getVoteItemList().get(1).isSelectionFlag());
    }

    /**
     * A PK with votes on both sides (3 and 5) in a list: before the vote its two options stand side by side; the second
     * one voted, the list reloads and the row shows both shares on bars sized by them, and no blank option is left to tap.
     */
    @Test
    public void votingOnAPkShowsBothShares() throws Exception {
        mServer.server.put("votes", ("[{'voteId':'v1','title':'你通勤最常走哪条路？','isPk':true,'selectorType':10,'voteStatus':20,"
                + "'voteResultType':10,'endTime':'2030-12-31 23:59:59','createDate':'2025-06-01 09:00:00','createName':'畅驾官方',"
                + "'voteItemList':[{'voteItemId':'vi1','itemText':'环城高速','voteCount':3},"
                + "{'voteItemId':'vi2','itemText':'市区主干道','voteCount':5}]}]").replace('\'', '"'));
        RecyclerView posts = (RecyclerView) topicListRow("t1", 0, R.id.rv_vote_list).getParent(); // f3's vote, now a PK
        View before = ((RecyclerView) posts.getChildAt(0).findViewById(R.id.rv_vote_list)).getChildAt(0);
        View one = before.findViewById(R.id.tv_pk_text_1), two = before.findViewById(R.id.tv_pk_text_2);
        assertTrue(one.getTop() == two.getTop() && one.getRight() <= two.getLeft() && one.getWidth() > 0);

        CommunityServer.tap(two);

        assertTrue(until(() -> "操作成功!".equals(CommunityServer.toast())));
        assertTrue(until(() -> posts.getChildCount() > 0 && ((RecyclerView) posts.getChildAt(0).findViewById(R.id.rv_vote_list))
                .getChildAt(0).findViewById(R.id.tv_pk_later_progress_1) != null));
        View after = ((RecyclerView) posts.getChildAt(0).findViewById(R.id.rv_vote_list)).getChildAt(0);
        TextView bar1 = after.findViewById(R.id.tv_pk_later_progress_1), bar2 = after.findViewById(R.id.tv_pk_later_progress_2);
        assertEquals("3票 6票", bar1.getText() + " " + bar2.getText().toString().replace(" √", ""));
        assertEquals(1 / 3f, bar1.getWidth() / (float) (bar1.getWidth() + bar2.getWidth()), 0.01f);
        assertTrue(bar1.isShown() && bar2.isShown() && bar1.getTop() == bar2.getTop());
        assertEquals("环城高速", ((TextView) after.findViewById(R.id.tv_pk_later_text1)).getText().toString());
        assertTrue(after.findViewById(R.id.tv_pk_text_1) == null && after.findViewById(R.id.tv_pk_text_2) == null);
        for (TextView bar : new TextView[]{bar1, bar2}) { // each count on its bar as drawn
            Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
            bar.draw(new Canvas(drawn));
            double contrast = ColorUtils.calculateContrast(bar.getCurrentTextColor(), drawn.getPixel(1, 1));
            assertTrue(bar.getText() + " reads " + contrast, contrast >= 4.5);
        }
        TextView chosen = after.findViewById(R.id.tv_pk_later_text2); // 我已选"市区主干道" with its check mark on the line
        Drawable check = chosen.getCompoundDrawablesRelative()[0];
        assertTrue(check.getBounds().height() + " px beside a " + chosen.getLineHeight() + " px line",
                check.getBounds().height() <= chosen.getLineHeight());
    }

    /** An ongoing vote, begun ten days ago and ending in two, opened by its post's id (as a search hit opens it): the days left from today. */
    @Test
    public void aVoteOpenedByIdCountsItsDaysLeftFromToday() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 86400000L, now = System.currentTimeMillis();
        mServer.server.put("votes", String.format("[{'voteId':'v1','title':'你通勤最常走哪条路？','selectorType':10,'voteStatus':20,"
                + "'startTime':'%s','endTime':'%s','participantsCount':7,'voteItemList':[{'voteItemId':'vi1','itemText':'环城高速','voteCount':3}]}]",
                format.format(now - 10 * day), format.format(now + 2 * day - 3600000L)).replace('\'', '"'));
        Activity search = Robolectric.setupActivity(Activity.class);
        PostsDetailActivity.toPostsDetailActivity(search, PageType.PAGE_TYPE_POSTS_DETAIL, "f3");
        PostsDetailActivity activity = Robolectric.buildActivity(PostsDetailActivity.class, shadowOf(search).getNextStartedActivity())
                .setup().get();
        assertTrue(until(() -> activity.findViewById(R.id.fl_container_detail).findViewById(R.id.rv_posts) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_posts)).getChildCount() > 0));

        assertEquals("7人参与 还有2天结束", ((TextView) row(activity, R.id.tv_vote_participate_tip)).getText().toString());
    }

    /** A guest may like a post in a list (the list lets the tap through without a login): the server counts it. */
    @Test
    public void aGuestLikesAPostInAList() throws Exception {
        CjLoginManager.getInstance().quitLogin();
        CjSpUtils.put("keyHost", mServer.server.getBaseUrl());
        int before = ((BaseResult<PostsListResult>) detail("f3")).getData().getGoodClickCount();
        View post = topicListRow("t1", 1, R.id.cl_click_good); // f3 below its vote

        CommunityServer.tap(post.findViewById(R.id.cl_click_good));

        TextView count = post.findViewById(R.id.tv_click_good_number);
        assertTrue(until(() -> String.valueOf(before + 1).contentEquals(count.getText())));
        assertEquals(before + 1, ((BaseResult<PostsListResult>) detail("f3")).getData().getGoodClickCount());
    }

    /** A PK row, its first option chosen, shown again (the list pulled anew) for a PK chosen on its second: the first is plain #999999. */
    @Test
    public void aPkRowShownAgainKeepsItsUnchosenOptionPlain() throws Exception {
        String pk = "[{'voteId':'v1','title':'PK','isPk':true,'selectorType':10,'voteStatus':20,'endTime':'2030-12-31 23:59:59',"
                + "'voteItemList':[{'voteItemId':'%s','itemText':'甲','voteCount':3},{'voteItemId':'%s','itemText':'乙','voteCount':5}]}]";
        mServer.server.put("votes", String.format(pk, "vi1", "vi2").replace('\'', '"'));
        RecyclerView posts = (RecyclerView) topicListRow("t1", 0, R.id.rv_vote_list).getParent(); // f3's vote as a PK
        CommunityServer.tap(((RecyclerView) posts.getChildAt(0).findViewById(R.id.rv_vote_list)).getChildAt(0).findViewById(R.id.tv_pk_text_1));
        assertTrue(until(() -> posts.getChildAt(0).findViewById(R.id.tv_pk_later_text1) != null));
        mServer.server.put("votes", String.format(pk, "vi9", "vi1").replace('\'', '"')); // another PK, the user's vi1 its second option

        ((TopicDetailActivity) posts.getContext()).onRefresh(null);

        assertTrue(until(() -> ((TextView) posts.getChildAt(0).findViewById(R.id.tv_pk_later_text2)).getText().toString().startsWith("我已选")));
        assertEquals(0xFF999999, ((TextView) posts.getChildAt(0).findViewById(R.id.tv_pk_later_text1)).getCurrentTextColor());
    }

    @Test
    public void aProgramsHostPinsAPost() throws Exception {
        mServer.login("13800000001"); // u1 hosts p1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramInteractionActivity.class);
        ProgramInteractionActivity program = Robolectric.buildActivity(ProgramInteractionActivity.class,
                intent.putExtra("keyProgramId", "p1")).setup().get();
        RecyclerView posts = program.findViewById(R.id.rv_posts);
        assertTrue(until(() -> posts.getChildCount() > 0 && posts.getChildAt(0).findViewById(R.id.iv_sticky) != null)); // f2's row, not the empty view
        View sticky = posts.getChildAt(0).findViewById(R.id.iv_sticky);
        assertEquals(View.VISIBLE, posts.getChildAt(0).findViewById(R.id.include_sticky).getVisibility());

        CommunityServer.tap(sticky);
        CommunityServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_submit));

        assertTrue(until(() -> posts.getChildAt(0).findViewById(R.id.iv_sticky).isSelected()));
        assertTrue(((BaseResult<PostsListResult>) detail("f2")).getData().isTopStickState());
    }

    /** The share panel stays open after 微信 fails; 朋友圈 from it shares the post under the same "#topic#" title. */
    @Test
    public void sharingAPostTwiceFromItsPanelKeepsItsTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramInteractionActivity.class);
        ProgramInteractionActivity program = Robolectric.buildActivity(ProgramInteractionActivity.class,
                intent.putExtra("keyProgramId", "p1")).setup().get();
        RecyclerView posts = program.findViewById(R.id.rv_posts);
        assertTrue(until(() -> posts.getChildCount() > 0 && posts.getChildAt(0).findViewById(R.id.tv_share) != null)); // a post's row, not the empty view
        Thread.sleep(1050); // the app drops a second tap within a second
        // the share button takes a finger's release (TextImageView clicks only on ACTION_UP)
        posts.getChildAt(0).findViewById(R.id.tv_share).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Dialog share = ShadowDialog.getLatestDialog();
        CommunityServer.tap(share.findViewById(R.id.tv_wx));
        CommunityServer.tap(share.findViewById(R.id.tv_wx_friends));

        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("UMShare");
        assertEquals(2, shares.size());
        for (ShadowLog.LogItem item : shares) assertTrue(item.msg, item.msg.contains("title=#早安畅驾#,"));
    }

    @Test
    public void deletingOnesOwnPost() throws Exception {
        PostsDetailActivity activity = open("f5");
        View delete = row(activity, R.id.iv_delete_posts);
        assertEquals(View.VISIBLE, delete.getVisibility());

        CommunityServer.tap(delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        CommunityServer.tap(confirm.findViewById(R.id.tv_comm_submit));
        CommunityServer.settle();

        assertFalse(detail("f5") instanceof BaseResult); // the server no longer has it
    }

    /** A post of ten pictures shows its row with its first picture (the grid's layouts hold nine at most). */
    @Test
    public void aPostOfTenPicturesShowsItsRow() throws Exception {
        String urls = String.join(",", Collections.nCopies(10, "{host}/files/seed-post-5.png"));
        mServer.server.put("posts", ("[{'forumId':'f5','postUserId':'u2','topicId':'t2','content':'十张图','resourceType':10,"
                + "'resourceUrl':'" + urls + "','postTime':'2025-06-04 18:10:00','status':10}]").replace('\'', '"'));
        PostsDetailActivity activity = open("f5");
        RecyclerView grid = (RecyclerView) row(activity, R.id.rv_posts_resource);
        assertTrue(until(() -> grid.getChildCount() == 1 && grid.getChildAt(0).findViewById(R.id.nine_image_id_1) != null));
    }
}
