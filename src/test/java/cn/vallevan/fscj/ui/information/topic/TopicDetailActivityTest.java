/*
 * Checks a topic's page against CommunityServer. open() builds the page from the intent that its
 * static starter records and waits until the topic name has loaded. The follow test, logged in,
 * taps 关注 twice and waits for the label to flip each time. Logged out, the tap must start
 * LoginActivity instead. The contrast test draws the window into a bitmap with native graphics at
 * a fixed screen size. It then checks each header text's colour against the pixel just inside its
 * padding.
 */
package cn.vallevan.fscj.ui.information.topic;

import static cn.vallevan.fscj.ui.information.CommunityServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.information.CommunityServer;
import cn.vallevan.fscj.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A topic's page shows the topic; 关注 follows it and a second tap unfollows; logged out, 关注 opens login. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    private final CommunityServer mServer = new CommunityServer();

    @Before
    public void setUp() throws Exception {
        // No login here: the follow test logs in itself, and the logged-out test relies on there
        // being none.
        mServer.start();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    /** Opened by id, as a post's topic row does. */
    private TopicDetailActivity open(String topicId, String topicName) throws Exception {
        Activity post = Robolectric.setupActivity(Activity.class);
        TopicDetailActivity.toTopicDetailActivity(post, topicId);
        Intent intent = shadowOf(post).getNextStartedActivity();
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_topic_name);
        // Waiting for the name shows that the topic request was answered with the topic for this
        // id.
        assertTrue(until(() -> topicName.contentEquals(name.getText())));
        return activity;
    }

    @Test
    public void followingAndUnfollowingATopic() throws Exception {
        mServer.login("13800000002");
        TopicDetailActivity activity = open("t3", "爱车保养");
        TextView follow = activity.findViewById(R.id.tv_attention);
        assertEquals("关注", follow.getText().toString());

        CommunityServer.tap(follow);
        assertTrue(until(() -> "已关注".contentEquals(follow.getText())));

        // Pending work from the first tap is run before the second tap, so the second tap meets
        // the followed state.
        CommunityServer.settle();
        CommunityServer.tap(follow);
        assertTrue(until(() -> "关注".contentEquals(follow.getText())));
    }

    @Test
    public void aLoggedOutFollowOpensTheLoginPage() throws Exception {
        TopicDetailActivity activity = open("t3", "爱车保养");
        CommunityServer.tap(activity.findViewById(R.id.tv_attention));

        // If the tap started nothing, next is null and getComponent throws, which fails the test.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Each header text reads (4.5 or more) on the pixels drawn behind it, here over a light cover (早高峰路况's). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void theHeaderReadsOnItsCover() throws Exception {
        TopicDetailActivity activity = open("t1", "早高峰路况");
        // Waits until the cover image is requested; settle then lets it load before the window is
        // drawn.
        assertTrue(until(() -> mServer.server.hits("/files/seed-topic-1.png") > 0));
        CommunityServer.settle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so window coordinates index it directly.
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        for (int id : new int[]{R.id.tv_topic_name, R.id.tv_topic_create_user, R.id.tv_attention_number,
                R.id.tv_post_number, R.id.tv_topic_context, R.id.tv_attention}) {
            TextView text = activity.findViewById(id);
            int[] at = new int[2];
            text.getLocationInWindow(at);
            // Samples one pixel inside the text's padded top-left corner, the background behind
            // the text rather than a glyph. For example, a view at (20,100) with 8 px padding on
            // each side samples (29,109).
            int behind = drawn.getPixel(at[0] + text.getTotalPaddingLeft() + 1, at[1] + text.getTotalPaddingTop() + 1);
            double contrast = ColorUtils.calculateContrast(text.getCurrentTextColor(), behind);
            // The failure message carries the text and its ratio.
            assertTrue(text.getText() + " reads " + contrast, contrast >= 4.5);
        }
    }
}
