package cn.vallevan.fscj.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.release.activity.TopicActivity;
import cn.vallevan.fscj.view.PileLayout;

/** Part 4 of the older files: each brought-in screen opens from the intent its callers build. */
@RunWith(RobolectricTestRunner.class)
public class OlderFeedScreensTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        if (activity instanceof LifecycleOwner) {
            assertEquals(Lifecycle.State.RESUMED, ((LifecycleOwner) activity).getLifecycle().getCurrentState());
        }
        assertTrue(!activity.isFinishing());
        return activity;
    }

    @Test
    public void topicScreenShowsItsAvatarPile() {
        TopicActivity topic = open(TopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class));
        assertTrue(topic.findViewById(R.id.pile_layout) instanceof PileLayout);
    }
}
