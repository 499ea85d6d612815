/*
 * Walks the topic creation form that the topics page's create button opens. The form is one
 * RecyclerView reached by adapter position: the picture at 0, the title at 1, the category at 2,
 * the description at 3 and submit at 4. The picture comes from answering the picker with a
 * registered content Uri. The upload is confirmed by counting hits on the server's put-file path.
 * The category is the result of SelectTopicClassesActivity passed back into the form. Success
 * means the form finishes, shows its toast and hits applyTopic exactly once.
 */
package cn.vallevan.fscj.ui.information.topic;

import static cn.vallevan.fscj.ui.information.CommunityServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.information.CommunityServer;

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

/** 更多话题 → 创建话题: a picture (picked, uploaded), a name, a category from its list and a description are sent. */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicActivityTest {

    private final CommunityServer mServer = new CommunityServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.login("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    /**
     * Scrolls until the row at that position is bound, waits for its view holder, then returns the
     * child with the given id from that row. A row that is not bound has no holder, so its views
     * cannot be found.
     */
    private static View row(CreateTopicActivity activity, int position, int id) throws InterruptedException {
        RecyclerView rows = activity.findViewById(R.id.rv_create_topic);
        rows.scrollToPosition(position);
        assertTrue(until(() -> rows.findViewHolderForAdapterPosition(position) != null));
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void aTopicIsSentForReview() throws Exception {
        // A plain Activity calls the topics page's static starter; the recorded intent then builds
        // SelectTopicActivity.
        Activity post = Robolectric.setupActivity(Activity.class);
        SelectTopicActivity.toSelectTopicActivity(post, PageType.PAGE_TYPE_TOPIC_DETAIL_ALL_TOPIC);
        SelectTopicActivity topics = Robolectric.buildActivity(SelectTopicActivity.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        CommunityServer.tap(topics.findViewById(R.id.tv_create_topic_btn));
        CreateTopicActivity activity = Robolectric.buildActivity(CreateTopicActivity.class,
                shadowOf(topics).getNextStartedActivity()).setup().get();

        // the picture: the system picker answers, the file is uploaded
        CommunityServer.tap(row(activity, 0, R.id.iv_select_topic_image));
        assertTrue(until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri picture = Uri.parse("content://media/external/images/media/8");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream("topic picture".getBytes(StandardCharsets.UTF_8)));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // Waits for the upload request to reach the server; settle then lets the app handle the
        // reply before the form is filled further.
        assertTrue(until(() -> mServer.server.hits("/changjia-resource/oss/endpoint/put-file") > 0));
        CommunityServer.settle();

        ((EditText) row(activity, 1, R.id.ed_title)).setText("通勤好物");

        // the category, from SelectTopicClassesActivity
        CommunityServer.tap(row(activity, 2, R.id.cl_select_topic_classes));
        // The category page is started for a result, so its intent comes from the for-result
        // queue.
        ShadowActivity.IntentForResult classes = shadowOf(activity).getNextStartedActivityForResult();
        SelectTopicClassesActivity list = Robolectric.buildActivity(SelectTopicClassesActivity.class, classes.intent).setup().get();
        RecyclerView categories = list.findViewById(R.id.rv_topic_classes);
        assertTrue(until(() -> categories.getChildCount() > 0));
        // Clicking the first category sets the category page's result intent.
        categories.getChildAt(0).performClick();
        // Only the intent is taken from the category page; the result code is given as RESULT_OK
        // here.
        shadowOf(activity).receiveResult(classes.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        ((EditText) row(activity, 3, R.id.ed_topic_intro)).setText("车上用的小物件");
        CommunityServer.tap(row(activity, 4, R.id.tv_submit));

        assertTrue(until(activity::isFinishing));
        assertEquals("小肥肥已收悉，请等待审核", CommunityServer.toast());
        // Exactly one hit means submit sent the application once.
        assertEquals(1, mServer.server.hits("/changjia-mobile/topic/applyTopic"));
    }
}
