/*
 * Opens another user's page through its static starter for user u1. Once the name has loaded, it
 * checks that the empty-content text is not drawn. It also checks that each header view and the
 * tab strip lie wholly within the window. Tapping the second tab must then bring a
 * TopicListFragment whose list holds a given topic. The class's Config fixes the screen size, so
 * the on-screen checks measure one layout.
 */
package cn.vallevan.fscj.ui.information.topic;

import static cn.vallevan.fscj.ui.information.CommunityServer.tap;
import static cn.vallevan.fscj.ui.information.CommunityServer.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.ui.information.CommunityServer;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;

/** Another user's page, opened from a comment's avatar, shows who they are and, on its second tab, their topics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class UserTopicInfoActivityTest {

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

    /**
     * Looks at each fragment the activity's manager holds and skips any that is not a
     * TopicListFragment, has no view yet, or whose list has no adapter. Returns true at the first
     * item whose name matches exactly.
     */
    private static boolean listsTopic(UserTopicInfoActivity activity, String name) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            View view = fragment instanceof TopicListFragment ? fragment.getView() : null;
            RecyclerView list = view == null ? null : view.findViewById(R.id.recycler_view);
            if (list == null || list.getAdapter() == null) continue;
            for (TopicListItemBean topic : ((BaseQuickAdapter<TopicListItemBean, ?>) list.getAdapter()).getData()) {
                if (name.equals(topic.getTopicName())) return true;
            }
        }
        return false;
    }

    /** The whole view lies within the window, none of it cut off or off the screen. */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect gives the visible part. Matching the view's own width and height
        // means nothing is clipped. For example, a 100x40 view with its lower 10 px off the window
        // gives a 100x30 rect and fails.
        Rect rect = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(rect)
                && rect.width() == view.getWidth() && rect.height() == view.getHeight();
    }

    @Test
    public void aUsersPageShowsTheirNameAndTopics() throws Exception {
        Activity comments = Robolectric.setupActivity(Activity.class);
        // The third argument is passed as null; the user id alone picks the page.
        UserTopicInfoActivity.toUserTopicInfoActivity(comments, "u1", null);
        UserTopicInfoActivity activity = Robolectric.buildActivity(UserTopicInfoActivity.class,
                shadowOf(comments).getNextStartedActivity()).setup().get();

        TextView name = activity.findViewById(R.id.tv_name);
        assertTrue(until(() -> "畅驾小畅".contentEquals(name.getText())));
        // the refresh layout holds the pages, so the library draws no "content view is empty" text
        assertFalse(ShadowView.innerText(activity.getWindow().getDecorView()).contains(activity.getString(R.string.srl_content_empty)));

        // the header (name, IP place, counts) and the 帖子/话题 strip are on the screen, not pushed below the pages
        for (int id : new int[]{R.id.tv_name, R.id.tvIpLocation, R.id.tv_goodcount, R.id.tv_comcount, R.id.tv_acceptcount, R.id.stl_tab}) {
            View view = activity.findViewById(id);
            // The view's resource entry name is the failure message, so a failed check names the
            // view.
            assertTrue(activity.getResources().getResourceEntryName(id), until(() -> onScreen(view)));
        }

        // The strip's first child holds one view per tab, so index 1 is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.stl_tab)).getChildAt(0);
        View topicTab = tabs.getChildAt(1);
        // The tab view's first child is its label, checked before the tap so that the right tab is
        // tapped.
        assertTrue("话题".contentEquals(((TextView) ((ViewGroup) topicTab).getChildAt(0)).getText()));
        assertTrue(onScreen(topicTab));
        tap(topicTab);
        // The topic list fills only after the tab is tapped, so listsTopic is polled.
        assertTrue(until(() -> listsTopic(activity, "早高峰路况")));
    }
}
