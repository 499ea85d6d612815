/*
 * Robolectric tests for the options picker and the time picker, each built as a dialog from its
 * builder with one of the app's layouts. The layout callback keeps the inflated view in mContent
 * so the tests can find the WheelView columns. drag moves a wheel with a finger drag and lets it
 * settle. returnData makes the picker call the select listener, which writes mResult for the
 * assertions.
 */
package cn.vallevan.fscj.widget.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.picker.builder.TimePickerBuilder;
import cn.vallevan.fscj.widget.picker.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private String mResult;
    private View mContent;

    /**
     * Sends a down at y 300, a move by dy one second later and an up at the same point after two
     * seconds. It then gives the main looper one second for the wheel to settle. A dy of minus one
     * item height moves a wheel one item forward, as the assertions show (A to B, March to April).
     */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void draggingTheFirstColumnRefillsTheSecondAndReturnsTheChoice() {
        OptionsPickerView<String> picker = new OptionsPickerBuilder(mActivity, (v, o1, o2, o3) -> {
            mResult = o1 + "," + o2 + "," + o3;
            return false;
        }).setSelectOptions(0, 1, 0).isRestoreItem(true).isDialog(true)
                .setLayoutRes(R.layout.dialog_select_picker, v -> mContent = v).build();
        List<List<String>> cities = Arrays.asList(Arrays.asList("a1", "a2"), Arrays.asList("b1", "b2", "b3"));
        // There is no third column list, yet the result still reports 0 for it.
        picker.setPicker(Arrays.asList("A", "B"), cities, null);
        picker.show();
        ViewGroup wheels = mContent.findViewById(R.id.optionspicker);
        WheelView first = (WheelView) wheels.getChildAt(0);

        drag(first, -first.getItemHeight());
        picker.returnData();

        // After the first column moves to B, the second column is refilled with B's cities. The
        // result then gives index 0 there, not the 1 chosen before.
        assertEquals("1,0,0", mResult);
    }

    @Test
    public void timeBeforeTheRangeStartsAtTheRangeStart() {
        Calendar start = Calendar.getInstance();
        // Calendar.set keeps the current milliseconds, which does not matter here because results
        // are formatted only to the minute.
        start.set(2024, Calendar.MARCH, 10, 8, 30, 0);
        Calendar end = Calendar.getInstance();
        end.set(2024, Calendar.MAY, 20, 18, 0, 0);
        Calendar date = Calendar.getInstance();
        // 1 January lies before the range, which starts 10 March 08:30.
        date.set(2024, Calendar.JANUARY, 1, 12, 0, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        TimePickerView picker = new TimePickerBuilder(mActivity, (d, v) -> mResult = format.format(d))
                .setType(false, true, true, true, true, false).setDate(date).setRangDate(start, end)
                .setLayoutRes(R.layout.dialog_live_prepare, v -> mContent = v).isDialog(true).build();
        picker.show();
        picker.returnData();
        // A date before the range start is moved up to the start itself.
        assertEquals("2024-03-10 08:30", mResult);

        ViewGroup wheels = mContent.findViewById(R.id.timepicker);
        WheelView month = (WheelView) wheels.getChildAt(1);
        drag(month, -month.getItemHeight());
        picker.returnData();
        // One month forward from the range start keeps the day and time: 10 April 08:30.
        assertEquals("2024-04-10 08:30", mResult);
    }
}
