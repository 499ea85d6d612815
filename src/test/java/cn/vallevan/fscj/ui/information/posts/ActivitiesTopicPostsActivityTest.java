package cn.vallevan.fscj.ui.information.posts;

import static cn.vallevan.fscj.ui.information.CommunityServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.network.Into;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.activities_924.Activities924Request;
import cn.vallevan.fscj.data_model.activities.Activities924IsOverResult;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;
import cn.vallevan.fscj.ui.information.CommunityServer;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The campaign's topic posts page (a type 2 campaign entry opens it): GET_924_ACTIVITY_POSTS_LIST lists that category's posts. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTopicPostsActivityTest {

    private final CommunityServer mServer = new CommunityServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    @Test
    public void theCampaignPageListsTheCategorysPosts() throws Exception {
        Into<Activities924IsOverResult> campaign = new Into<Activities924IsOverResult>() {
        };
        Activities924Request.getInstance().queryIsOver924(this, false, campaign); // as the app does on start
        campaign.await();

        // The plain activity only catches the intent the static starter builds, so the real page
        // can be built from that same intent.
        Activity dialogHost = Robolectric.setupActivity(Activity.class);
        ActivitiesTopicPostsActivity.toActivitiesTopicPostsActivity(dialogHost, "畅驾924", "c924");
        ActivitiesTopicPostsActivity activity = Robolectric.buildActivity(ActivitiesTopicPostsActivity.class,
                shadowOf(dialogHost).getNextStartedActivity()).setup().get();
        assertEquals("畅驾924", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        // The posts list sits inside flContainer, so it is looked up there rather than on the page
        // as a whole.
        RecyclerView posts = activity.findViewById(R.id.flContainer).findViewById(R.id.rv_posts);
        // The adapter may still be null, or empty, until the response is handled on the main
        // looper; until() keeps idling it for up to 10 s.
        assertTrue(until(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0));
        List<PostsListResult> shown = ((BaseQuickAdapter<PostsListResult, ?>) posts.getAdapter()).getData();
        // Exactly one seeded post belongs to category c924, so a count of one also shows that
        // posts of other categories were left out.
        assertEquals(1, shown.size());
        assertEquals("924 入手的支架，稳！", shown.get(0).getContent());
        assertTrue(mServer.server.hits("/changjia-mobile/forum/findActivityCategoryForum") > 0);
    }
}
