package cn.vallevan.fscj.ui.information.posts;

import static cn.vallevan.fscj.ui.information.CommunityServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.Into;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;
import cn.vallevan.fscj.ui.information.CommunityServer;
import cn.vallevan.fscj.widget.dialog.MainPlusDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P3: "+" → 发新鲜事 → SendPostsActivity sends a post, which the server then lists; an empty post is not sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CjApplication.class)
public class SendPostsActivityTest {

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

    /** The "+" panel's 发新鲜事 entry, as MainActivity shows it. */
    private SendPostsActivity openFromPlusPanel() throws Exception {
        Activity main = Robolectric.setupActivity(AppCompatActivity.class);
        MainPlusDialog dialog = new MainPlusDialog(main);
        dialog.show();
        CommunityServer.tap(dialog.findViewById(R.id.tv_send_fresh));
        Intent intent = shadowOf(main).getNextStartedActivity();
        SendPostsActivity activity = Robolectric.buildActivity(SendPostsActivity.class, intent).setup().get();
        TextView topic = activity.findViewById(R.id.tv_select_topic);
        assertTrue(until(() -> topic.getText().length() > 0)); // the first topic is picked by default
        return activity;
    }

    private boolean hotListShows(String content) throws Exception {
        Into<BaseResult<BaseListResult<PostsListResult>>> list = new Into<BaseResult<BaseListResult<PostsListResult>>>() {
        };
        CjHttpRequest.getInstance().get(this, new PostsPageBean(PageType.PAGE_TYPE_POSTS_HOME_HOT).buildRequest(null, null), list);
        for (PostsListResult post : ((BaseResult<BaseListResult<PostsListResult>>) list.await()).getData().getRecords()) {
            if (content.equals(post.getContent())) return true;
        }
        return false;
    }

    @Test
    public void aTextPostIsSentAndListed() throws Exception {
        SendPostsActivity activity = openFromPlusPanel();
        ((EditText) activity.findViewById(R.id.et_input_posts_context)).setText("周末西樵山人不多，推荐");
        CommunityServer.tap(activity.findViewById(R.id.tv_submit));

        assertTrue(until(activity::isFinishing));
        assertEquals("发帖成功", CommunityServer.toast());
        assertTrue(hotListShows("周末西樵山人不多，推荐"));
    }

    @Test
    public void anEmptyPostIsNotSent() throws Exception {
        SendPostsActivity activity = openFromPlusPanel();
        CommunityServer.tap(activity.findViewById(R.id.tv_submit));
        CommunityServer.settle();

        assertEquals("请输入帖子内容或选择图片/视频", CommunityServer.toast());
        assertFalse(activity.isFinishing());
    }
}
