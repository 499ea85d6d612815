/*
 * Drives the post detail page against a fresh stub server for each test: loading comments, sending
 * a comment or reply, the login gate, empty input, delete and accept visibility, reporting, and a
 * video comment dialog that survives recreation. Most tests first fetch the post with the same
 * detail request the page uses, then launch the page with that object, as a list would. Helpers
 * read the comment adapter's data and type into the input before tapping send. Every wait goes
 * through CommunityServer, whose tap pauses past the app's one-second double-tap guard and whose
 * until polls the main looper.
 */
package cn.vallevan.fscj.ui.information.posts;

import static cn.vallevan.fscj.ui.information.CommunityServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.Into;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.comment.CommentBean;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;
import cn.vallevan.fscj.ui.information.CommunityServer;
import cn.vallevan.fscj.ui.login.LoginActivity;
import cn.vallevan.fscj.ui.main.home.ProgramInteractionActivityTest.StripHost;
import cn.vallevan.fscj.widget.dialog.VideoCommentDialogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A post's detail page, its comments, sending one, and the rules around sending and deleting. */
@RunWith(RobolectricTestRunner.class)
public class PostsDetailActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server and
     * its own seed data.
     */
    private final CommunityServer mServer = new CommunityServer();

    @Before
    public void setUp() throws Exception {
        // start() clears stored preferences, so a test that never calls login runs logged out.
        mServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // stop() first lets in-flight responses land and then cancels OkGo calls, so no callback
        // reaches a stopped server or the next test.
        mServer.stop();
    }

    /** Opens the detail page the way a post list does: with the post it shows. */
    private PostsDetailActivity open(String forumId) throws Exception {
        return open(PageType.PAGE_TYPE_POSTS_DETAIL, forumId);
    }

    /**
     * The fetch always uses the POSTS_DETAIL page bean. Only the launch carries the given
     * pageType, so the question-and-answer test reuses the same post fetch.
     */
    private PostsDetailActivity open(PageType pageType, String forumId) throws Exception {
        Into<BaseResult<PostsListResult>> detail = new Into<BaseResult<PostsListResult>>() {
        };
        // The null first argument and the forum id build a one-post detail request.
        CjHttpRequest.getInstance().get(this, new PostsPageBean(PageType.PAGE_TYPE_POSTS_DETAIL).buildRequest(null, forumId), detail);
        PostsListResult post = ((BaseResult<PostsListResult>) detail.await()).getData();
        post.setPostsPageType(PageType.PAGE_TYPE_POSTS_HOME_HOT); // as PostsFragment tags the rows it loads
        Activity list = Robolectric.setupActivity(Activity.class);
        PostsDetailActivity.toPostsDetailActivity(list, pageType, post);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(PostsDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns a copy, and an empty list while the adapter is unset, so polling conditions can call
     * it before the comments load without throwing.
     */
    private static List<CommentBean> comments(PostsDetailActivity activity) {
        View list = activity.findViewById(R.id.fl_container_comment).findViewById(R.id.recycler_view);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? new ArrayList<>() : new ArrayList<>(((BaseQuickAdapter<CommentBean, ?>) adapter).getData());
    }

    /**
     * Matches on exact content; calling equals on the expected text keeps a null comment content
     * from throwing.
     */
    private static boolean shows(PostsDetailActivity activity, String content) {
        for (CommentBean bean : comments(activity)) {
            if (content.equals(bean.getContent())) return true;
        }
        return false;
    }

    private static void send(PostsDetailActivity activity, String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_posts_input)).setText(text);
        // tap() sleeps just over a second first, so several sends in one test are not dropped as
        // double taps.
        CommunityServer.tap(activity.findViewById(R.id.tv_send));
    }

    @Test
    public void aLoggedInUserCommentsAndTheCommentShowsInTheList() throws Exception {
        mServer.login("13800000002");
        PostsDetailActivity activity = open("f1");
        // Waiting for the seeded comment makes sure the list has loaded before the new comment is
        // sent.
        assertTrue(until(() -> shows(activity, "感谢报料，已在节目里提醒大家！")));

        send(activity, "东二环现在好走了");

        assertTrue(until(() -> shows(activity, "东二环现在好走了")));

        // a tap on the post's second picture shows it full screen, the count over it
        CommunityServer.tap(activity.findViewById(R.id.fl_container_detail).findViewById(R.id.nine_image_id_2));
        Dialog preview = ShadowDialog.getLatestDialog();
        // The preview image must fill the full height of the dialog window.
        assertEquals(preview.getWindow().getDecorView().getHeight(), preview.findViewById(R.id.iv_photo_view).getHeight()); // 470 px
        // The indicator reads position over total: the second of the post's two pictures.
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_indicator)).getText().toString());
    }

    /** Opened by the post's id alone, as a push or a search does: the page fetches the post, then its comments. */
    @Test
    public void openedByIdTheCommentsLoad() throws Exception {
        Activity list = Robolectric.setupActivity(Activity.class);
        // This overload takes only the id string, so the page has nothing to show until its own
        // fetch of the post returns.
        PostsDetailActivity.toPostsDetailActivity(list, PageType.PAGE_TYPE_POSTS_DETAIL, "f1");
        Intent intent = shadowOf(list).getNextStartedActivity();
        PostsDetailActivity activity = Robolectric.buildActivity(PostsDetailActivity.class, intent).setup().get();
        assertTrue(until(() -> shows(activity, "感谢报料，已在节目里提醒大家！")));
    }

    @Test
    public void aLoggedOutTapOnSendOpensTheLoginPage() throws Exception {
        // No login here: setUp's cleared preferences leave the user logged out.
        PostsDetailActivity activity = open("f1");
        send(activity, "没登录也想说两句");
        // settle() gives any request that did leave time to come back, so the absence check below
        // means something.
        CommunityServer.settle();

        // The login page is started from the detail page itself, not from the helper's host
        // activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!shows(activity, "没登录也想说两句"));
    }

    @Test
    public void replyingToAComment() throws Exception {
        mServer.login("13800000002");
        PostsDetailActivity activity = open("f1");
        assertTrue(until(() -> shows(activity, "感谢报料，已在节目里提醒大家！")));

        RecyclerView list = activity.findViewById(R.id.fl_container_comment).findViewById(R.id.recycler_view);
        CommunityServer.tap(list.getChildAt(0)); // the comment's row: a reply to it
        send(activity, "不客气，一路顺风");

        // A reply is stored under its parent's getRefComment list. The first item is the tapped
        // row, because row 0 of a freshly loaded list is adapter position 0.
        assertTrue(until(() -> {
            for (CommentBean reply : comments(activity).get(0).getRefComment()) {
                if ("不客气，一路顺风".equals(reply.getContent())) return true;
            }
            return false;
        }));
        assertTrue(!shows(activity, "不客气，一路顺风")); // not a comment of its own
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        mServer.login("13800000002");
        PostsDetailActivity activity = open("f1");
        // The count is taken only after loading, so it is not the zero of an empty adapter.
        assertTrue(until(() -> !comments(activity).isEmpty()));
        int before = comments(activity).size();

        send(activity, "");
        CommunityServer.settle();
        // The list is reloaded from the server, so an empty comment that had reached the server
        // would raise the count.
        activity.onRefresh(null);
        CommunityServer.settle();

        assertEquals(before, comments(activity).size());
    }

    @Test
    public void onlyTheUsersOwnCommentCanBeDeleted() throws Exception {
        mServer.login("13800000002");
        PostsDetailActivity activity = open("f1");
        send(activity, "这条我会删掉");
        assertTrue(until(() -> shows(activity, "这条我会删掉")));

        RecyclerView list = activity.findViewById(R.id.fl_container_comment).findViewById(R.id.recycler_view);
        View mine = null;
        View others = null;
        // Child order need not match data order, so each visible row is mapped to its data item
        // through getChildAdapterPosition. Both comments must be on screen for the checks below.
        for (int i = 0; i < list.getChildCount(); i++) {
            CommentBean bean = comments(activity).get(list.getChildAdapterPosition(list.getChildAt(i)));
            View delete = list.getChildAt(i).findViewById(R.id.iv_delete);
            if ("这条我会删掉".equals(bean.getContent())) mine = delete;
            if ("感谢报料，已在节目里提醒大家！".equals(bean.getContent())) others = delete;
        }
        assertEquals(View.GONE, others.getVisibility());
        assertEquals(View.VISIBLE, mine.getVisibility());
    }

    @Test
    public void theAskerAcceptsAnAnswer() throws Exception {
        mServer.login("13800000002"); // u2 asked rf3; u1 answered it
        PostsDetailActivity activity = open(PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL, "rf3");
        assertTrue(until(() -> shows(activity, "刚路过，车流正常。")));

        RecyclerView list = activity.findViewById(R.id.fl_container_comment).findViewById(R.id.recycler_view);
        // The first row is u1's answer. The accept control shows because the logged-in user asked
        // the question.
        View accept = list.getChildAt(0).findViewById(R.id.tv_accept);
        assertEquals(View.VISIBLE, accept.getVisibility());
        CommunityServer.tap(accept);

        // Success shows in the reloaded data: the first comment's accept flag turns true.
        assertTrue(until(() -> !comments(activity).isEmpty() && comments(activity).get(0).getAcceptFlag()));
    }

    @Test
    public void reportingFromTheMoreButton() throws Exception {
        mServer.login("13800000002");
        PostsDetailActivity activity = open("f1");
        // The toolbar's right button opens the report dialog read below.
        CommunityServer.tap(activity.findViewById(R.id.toolbar_right_btn));

        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        CommunityServer.tap(report.findViewById(R.id.tvReport));
        // toast() reads the text from the toast's own view when it has one.
        assertEquals("举报成功，系统将在24小时内反馈处理结果", CommunityServer.toast());
    }

    /** A video's comments dialog, rebuilt with its screen (a rotation), still sends to that video. */
    @Test
    public void theVideoCommentDialogOutlivesARecreatedScreen() throws Exception {
        mServer.login("13800000002");
        // visible() attaches the window so the dialog fragment can be shown and later restored.
        ActivityController<StripHost> screen = Robolectric.buildActivity(StripHost.class).setup().visible();
        VideoCommentDialogFragment.getInstance("vd1", 0).show(screen.get().getSupportFragmentManager(), null);
        // Lets the dialog's first comment load finish before the screen is rebuilt.
        CommunityServer.settle();

        // recreate() destroys the activity and builds a new one; the fragment manager restores the
        // dialog fragment into it.
        screen.recreate();
        // The restored dialog fragment is the only fragment in the new manager, and requireDialog
        // gives its rebuilt dialog.
        Dialog dialog = ((DialogFragment) screen.get().getSupportFragmentManager().getFragments().get(0)).requireDialog();
        ((EditText) dialog.findViewById(R.id.et_posts_input)).setText("侧方停车学会了");
        CommunityServer.tap(dialog.findViewById(R.id.tv_send));

        RecyclerView list = dialog.findViewById(R.id.fl_comment_container).findViewById(R.id.recycler_view);
        // The list must hold exactly one comment, the one just sent. A count of one also rules out
        // a list filled from another source.
        assertTrue(until(() -> list.getAdapter() != null && ((BaseQuickAdapter<CommentBean, ?>) list.getAdapter()).getData().size() == 1
                && "侧方停车学会了".equals(((BaseQuickAdapter<CommentBean, ?>) list.getAdapter()).getData().get(0).getContent())));
    }
}
