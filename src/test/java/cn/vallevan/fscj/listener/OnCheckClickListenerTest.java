/*
 * Checks that OnCheckClickListener passes the first tap through, drops a second tap made at once,
 * and accepts another after more than a second.
 */
package cn.vallevan.fscj.listener;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnCheckClickListenerTest {

    @Test
    public void secondTapWithinASecondIsDropped() throws InterruptedException {
        // A one-element array, so the anonymous listener can change the count.
        final int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new OnCheckClickListener() {
            @Override
            public void onCheckClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
        // Sleeps 1001 ms, just past one second, so the third tap lands outside the window the
        // second tap fell in.
        Thread.sleep(1001);
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
