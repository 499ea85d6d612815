package cn.vallevan.fscj.ui.information.topic;

import static cn.vallevan.fscj.ui.information.CommunityServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.information.CommunityServer;
import cn.vallevan.fscj.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** P4: a topic's page shows the topic; 关注 follows it and a second tap unfollows; logged out, 关注 opens login. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    private final CommunityServer mServer = new CommunityServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    /** Opened by id, as a post's topic row does. */
    private TopicDetailActivity open(String topicId) throws Exception {
        Activity post = Robolectric.setupActivity(Activity.class);
        TopicDetailActivity.toTopicDetailActivity(post, topicId);
        Intent intent = shadowOf(post).getNextStartedActivity();
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_topic_name);
        assertTrue(until(() -> "爱车保养".contentEquals(name.getText())));
        return activity;
    }

    @Test
    public void followingAndUnfollowingATopic() throws Exception {
        mServer.login("13800000002");
        TopicDetailActivity activity = open("t3");
        TextView follow = activity.findViewById(R.id.tv_attention);
        assertEquals("关注", follow.getText().toString());

        CommunityServer.tap(follow);
        assertTrue(until(() -> "已关注".contentEquals(follow.getText())));

        CommunityServer.settle();
        CommunityServer.tap(follow);
        assertTrue(until(() -> "关注".contentEquals(follow.getText())));
    }

    @Test
    public void aLoggedOutFollowOpensTheLoginPage() throws Exception {
        TopicDetailActivity activity = open("t3");
        CommunityServer.tap(activity.findViewById(R.id.tv_attention));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
