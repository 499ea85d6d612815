/*
 * Opens the older community screens under Robolectric with the extras their callers put in. Each
 * screen must resume, stay open and not show the refresh layout's empty-content text. shows then
 * checks that the named fragments are present with views and resumed. The last test checks that
 * sending a comment while logged out leaves the shown comment count unchanged.
 */
package cn.vallevan.fscj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.vallevan.fscj.emotionapp.fragments.EmotionMainFragment;
import cn.vallevan.fscj.ui.home.activity.GlobalSearchActivity;
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.fscj.ui.home.fragment.InformationInfoFragment;
import cn.vallevan.fscj.ui.home.fragment.PopularFragment;
import cn.vallevan.fscj.ui.home.fragment.SearchPostsFragment;
import cn.vallevan.fscj.ui.invitation.activity.InvitationActivity;
import cn.vallevan.fscj.ui.invitation.fragment.InvitationFragment;
import cn.vallevan.fscj.ui.personal.activity.list.UserInvitationActivity;
import cn.vallevan.fscj.ui.personal.fragment.MyTopicFragment;
import cn.vallevan.fscj.ui.player.activity.PlayerActivity;
import cn.vallevan.fscj.ui.release.activity.ClassificationActivity;
import cn.vallevan.fscj.ui.release.activity.CreateTopicActivity;
import cn.vallevan.fscj.ui.release.activity.FreshActivity;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
import cn.vallevan.fscj.utils.SpUtils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

/** The older community screens open from the intents their callers build. */
@RunWith(RobolectricTestRunner.class)
public class OlderCommunityScreensTest {

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Posted work runs before the checks so that a screen closing itself or loading late
        // content is judged after it settles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getSimpleName(), Stage.RESUMED,
                ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertFalse(screen.getSimpleName(), activity.isFinishing());
        // a refresh layout with no content shows the library's "content view is empty" text
        assertFalse(screen.getSimpleName(), ShadowView.innerText(activity.getWindow().getDecorView())
                .contains(activity.getString(R.string.srl_content_empty)));
        return activity;
    }

    /** Each named fragment is in the screen with its view made and resumed. */
    private static void shows(Activity screen, Class<?>... fragments) {
        // Every class given must be found; a missing one fails with its own name and the screen's
        // name.
        for (Class<?> wanted : fragments) {
            boolean found = false;
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                // found is ORed over all fragments, so one match is enough; a fragment counts only
                // once its view exists and it is resumed, not merely once it is added.
                found |= wanted.isInstance(fragment) && fragment.getView() != null && fragment.isResumed();
            }
            assertTrue(wanted.getSimpleName() + " in " + screen.getClass().getSimpleName(), found);
        }
    }

    @Test
    public void theTopicScreensOpen() {
        shows(open(TopicInfoActivity.class, new Intent().putExtra("subjectId", "7")), PopularFragment.class);
        open(ClassificationActivity.class, new Intent().putExtra("lastTopicId", "7"));
        // ClassificationActivity is opened a second time to cover the other kind of extra it is
        // started with.
        open(ClassificationActivity.class, new Intent().putExtra("selectTopic", true));
        open(CreateTopicActivity.class, new Intent());
        open(FreshActivity.class, new Intent().putExtra("type", "1").putExtra("hasTopic", true));
        open(PlayerActivity.class, new Intent().putExtra("path", "/sdcard/fresh.mp4"));
    }

    @Test
    public void thePostAndArticleScreensOpen() {
        Activity post = open(InvitationActivity.class, new Intent().putExtra("id", "3").putExtra("userInfoId", "5")
                .putExtra("subjectId", "7").putExtra("type", "0").putExtra("selectPosition", 0)
                .putExtra("position", 0).putExtra("pages", 1));
        // The post screen must host both InvitationFragment and EmotionMainFragment, each with a
        // view and resumed.
        shows(post, InvitationFragment.class, EmotionMainFragment.class);
        shows(open(UserInvitationActivity.class, new Intent().putExtra("userid", "5").putExtra("postid", "3")),
                PopularFragment.class, MyTopicFragment.class);
        // a search saves its keyword as history (the search path is not served, so it is saved here as the app saves it)
        SharePreferenceUtil.setString(RuntimeEnvironment.getApplication(), "globalsearch", "[\"早高峰\"]");
        Activity search = open(GlobalSearchActivity.class, new Intent().putExtra("searchName", "路况").putExtra("topicId", "7"));
        shows(search, SearchPostsFragment.class);
        // The history row must show the saved keyword, not the searchName extra passed in.
        assertEquals("早高峰", ShadowView.innerText(search.findViewById(R.id.historyFlow)));
        // Empty introduce and coverUrl extras are enough for the article screen to open.
        shows(open(InformationInfoActivity.class, new Intent().putExtra("id", "9").putExtra("introduce", "")
                .putExtra("coverUrl", "")), InformationInfoFragment.class, EmotionMainFragment.class);
    }

    @Test
    public void aCommentSentWhileLoggedOutLeavesTheCommentCount() {
        Activity post = open(InvitationActivity.class, new Intent().putExtra("id", "3").putExtra("userInfoId", "5")
                .putExtra("subjectId", "7").putExtra("type", "0").putExtra("selectPosition", 0)
                .putExtra("position", 0).putExtra("pages", 1));
        TextView count = post.findViewById(R.id.tv_comments);
        // The count is read before sending so that any change caused by the send shows up in the
        // comparison.
        String shown = count.getText().toString();
        // logged out, the send opens the login flow and posts nothing
        ((EditText) post.findViewById(R.id.bar_edit_text)).setText("前方拥堵");
        post.findViewById(R.id.bar_btn_send).performClick();
        // Posted work runs first, so even a delayed count update would appear before the
        // comparison.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, count.getText().toString());
    }
}
