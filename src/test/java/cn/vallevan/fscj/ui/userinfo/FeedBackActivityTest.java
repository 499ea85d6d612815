/*
 * Opens the feedback screen with only the phone-or-email field filled, taps submit, and checks
 * that the screen stays open and that exactly one toast appears, so an empty feedback text is
 * refused with a message rather than sent.
 */
package cn.vallevan.fscj.ui.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.vallevan.fscj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void emptyTextIsNotSentAndTheHintIsShown() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((TextView) feedback.findViewById(R.id.etPhoneOrEmail)).setText("13800000001");
        feedback.findViewById(R.id.tv_submit).performClick();
        // Idling the main looper runs anything the click posted, so a delayed finish or toast
        // would have happened before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.isFinishing());
        // The toast count covers the whole test, so 1 means this click showed one message and
        // nothing else toasted.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
