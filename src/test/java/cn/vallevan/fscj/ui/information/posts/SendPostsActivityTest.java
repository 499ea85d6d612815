/*
 * Drives the post composer against a local CommunityServer. Each test starts the server, logs a
 * user in and opens SendPostsActivity from the intent that a MainPlusDialog entry starts. It then
 * fills the text box and taps submit. A send counts as done when the activity finishes. The tests
 * then read the server back through CjHttpRequest, fetching a post list and searching its records
 * for the exact content. The picture test answers the system picker itself and plays the topics
 * page's result back into the composer. The server is stopped after every test.
 */
package cn.vallevan.fscj.ui.information.posts;

import static cn.vallevan.fscj.ui.information.CommunityServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.Into;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.ui.information.CommunityServer;
import cn.vallevan.fscj.ui.information.topic.SelectTopicActivity;
import cn.vallevan.fscj.widget.dialog.MainPlusDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** "+" → 发新鲜事 → SendPostsActivity sends a post (text; a picture in a topic from the topics page), which the server then lists; an empty post is not sent. */
@RunWith(RobolectricTestRunner.class)
public class SendPostsActivityTest {

    /**
     * JUnit builds a new test object for each test method, so each test starts and stops its own
     * CommunityServer object.
     */
    private final CommunityServer mServer = new CommunityServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        // Login happens before any screen is built, so every screen below starts out logged in.
        mServer.login("13800000002");
        // Grants both the older storage permissions and the newer media ones, so the app holds
        // whichever it checks at the emulated SDK level before the picture button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    /** The "+" panel's 发新鲜事 entry, as MainActivity shows it. */
    private SendPostsActivity openFromPlusPanel() throws Exception {
        // A bare AppCompatActivity hosts the dialog. Robolectric only records the intent that the
        // tap starts, so the composer is built from that intent by hand.
        Activity main = Robolectric.setupActivity(AppCompatActivity.class);
        MainPlusDialog dialog = new MainPlusDialog(main);
        dialog.show();
        CommunityServer.tap(dialog.findViewById(R.id.tv_send_fresh));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist before the topic label is checked.
        SendPostsActivity activity = Robolectric.buildActivity(SendPostsActivity.class, intent).setup().get();
        TextView topic = activity.findViewById(R.id.tv_select_topic);
        assertTrue(until(() -> topic.getText().length() > 0)); // the first topic is picked by default
        return activity;
    }

    private boolean hotListShows(String content) throws Exception {
        return hotListed(content) != null;
    }

    /**
     * Fetches the hot posts page with no paging arguments and returns the first record whose
     * content equals the text exactly, or null. Only the page this one request returns is
     * searched.
     */
    private PostsListResult hotListed(String content) throws Exception {
        Into<BaseResult<BaseListResult<PostsListResult>>> list = new Into<BaseResult<BaseListResult<PostsListResult>>>() {
        };
        CjHttpRequest.getInstance().get(this, new PostsPageBean(PageType.PAGE_TYPE_POSTS_HOME_HOT).buildRequest(null, null), list);
        // The await() result is cast to the page type before its records are walked.
        for (PostsListResult post : ((BaseResult<BaseListResult<PostsListResult>>) list.await()).getData().getRecords()) {
            if (content.equals(post.getContent())) return post;
        }
        return null;
    }

    @Test
    public void aTextPostIsSentAndListed() throws Exception {
        SendPostsActivity activity = openFromPlusPanel();
        ((EditText) activity.findViewById(R.id.et_input_posts_context)).setText("周末西樵山人不多，推荐");
        CommunityServer.tap(activity.findViewById(R.id.tv_submit));

        // Waiting for isFinishing first means the send has been answered before the toast and the
        // list are checked.
        assertTrue(until(activity::isFinishing));
        assertEquals("发帖成功", CommunityServer.toast());
        // The post is checked through the app's own list request, not the screen, so it passes
        // only if the server's list returns it.
        assertTrue(hotListShows("周末西樵山人不多，推荐"));
    }

    @Test
    public void aPictureInATopicPickedOnTheTopicsPage() throws Exception {
        SendPostsActivity activity = openFromPlusPanel();

        // 图片: the system picker answers with one picture, which is uploaded
        CommunityServer.tap(activity.findViewById(R.id.tv_pic));
        // The picker may start after pending work runs, so the test first peeks until it appears;
        // get then takes it off the shadow's queue.
        assertTrue(until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri picture = Uri.parse("content://media/external/images/media/9");
        // Registering bytes under this Uri lets the app's ContentResolver open the picture that
        // the picker result hands it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream("post picture".getBytes(StandardCharsets.UTF_8)));
        // receiveResult delivers the result against the picker's own intent, so the activity gets
        // the request code it asked with.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        RecyclerView resources = activity.findViewById(R.id.rv_select_resource);
        // A non-empty adapter shows that the picked picture was added to the resource list.
        assertTrue(until(() -> !((BaseQuickAdapter<?, ?>) resources.getAdapter()).getData().isEmpty()));

        // 话题: the drop-down's 更多 opens the topics page, whose first topic is taken
        CommunityServer.tap(activity.findViewById(R.id.cl_item_layout));
        // The tap opens a popup window; its content view holds the drop-down's topic list.
        RecyclerView more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rv_more_topic);
        // The last row of the drop-down is taken as the 更多 entry.
        View moreRow = more.getChildAt(more.getChildCount() - 1);
        CommunityServer.tap(moreRow.findViewById(R.id.cl_item_layout));
        // The topics page is started for a result, so its intent is taken from the for-result
        // queue and used to build SelectTopicActivity.
        ShadowActivity.IntentForResult select = shadowOf(activity).getNextStartedActivityForResult();
        SelectTopicActivity topics = Robolectric.buildActivity(SelectTopicActivity.class, select.intent).setup().get();
        RecyclerView list = topics.findViewById(R.id.rv_topic);
        assertTrue(until(() -> list.getChildCount() > 0));
        // The first topic is read before the tap, so its name can be compared once the result
        // reaches the composer.
        TopicListItemBean topic = ((BaseQuickAdapter<TopicListItemBean, ?>) list.getAdapter()).getData().get(0);
        CommunityServer.tap(list.getChildAt(0));
        // Passes back whatever code and intent the topics page set on finishing, as the system
        // does on return.
        shadowOf(activity).receiveResult(select.intent, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals(topic.getTopicName(), ((TextView) activity.findViewById(R.id.tv_select_topic)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_input_posts_context)).setText("雨后的千灯湖");
        CommunityServer.tap(activity.findViewById(R.id.tv_submit));
        assertTrue(until(activity::isFinishing));

        PostsListResult sent = hotListed("雨后的千灯湖");
        // The resource URL must start with the server's base URL, so it points at a file on this
        // server rather than at the local content Uri.
        assertTrue(sent.getResourceUrl().startsWith(mServer.server.getBaseUrl()));
        assertEquals(topic.getTopicName(), sent.getTopicDetail().getTopicName());
    }

    @Test
    public void aCampaignPostFromThePlusPanelsCampaignEntry() throws Exception {
        Activity main = Robolectric.setupActivity(AppCompatActivity.class);
        MainPlusDialog dialog = new MainPlusDialog(main);
        dialog.show();
        CommunityServer.tap(dialog.findViewById(R.id.iv_activities_into)); // asks whether the campaign is on first
        assertTrue(until(() -> shadowOf(main).peekNextStartedActivity() != null));
        // The composer is built from the intent that the campaign entry started.
        SendPostsActivity activity = Robolectric.buildActivity(SendPostsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView topic = activity.findViewById(R.id.tv_select_topic);
        assertTrue(until(() -> "畅驾924晒单".contentEquals(topic.getText()))); // TOPIC_ACTIVITIES: the campaign's topics

        ((EditText) activity.findViewById(R.id.et_input_posts_context)).setText("924 晒单：行车记录仪");
        CommunityServer.tap(activity.findViewById(R.id.tv_submit));
        assertTrue(until(activity::isFinishing));

        // Builds the campaign page's list request directly. topicCategoryID is set by hand before
        // buildRequest, so the request carries c924.
        PostsPageBean campaign = new PostsPageBean(PageType.PAGE_TYPE_POSTS_ACTIVITY_924);
        campaign.topicCategoryID = "c924";
        Into<BaseResult<BaseListResult<PostsListResult>>> list = new Into<BaseResult<BaseListResult<PostsListResult>>>() {
        };
        CjHttpRequest.getInstance().get(this, campaign.buildRequest(null, null), list);
        boolean listed = false;
        for (PostsListResult post : ((BaseResult<BaseListResult<PostsListResult>>) list.await()).getData().getRecords()) {
            // The |= keeps scanning every record; one match anywhere on the returned page sets
            // listed.
            listed |= "924 晒单：行车记录仪".equals(post.getContent());
        }
        assertTrue(listed); // on the campaign page's list
    }

    @Test
    public void anEmptyPostIsNotSent() throws Exception {
        SendPostsActivity activity = openFromPlusPanel();
        CommunityServer.tap(activity.findViewById(R.id.tv_submit));
        // No finish is expected here, so settle runs pending work instead of an until, and the
        // toast can be read.
        CommunityServer.settle();

        assertEquals("请输入帖子内容或选择图片/视频", CommunityServer.toast());
        // The composer stays open, so the user can still add content.
        assertFalse(activity.isFinishing());
    }
}
