package cn.vallevan.fscj.widget.picker;

import android.view.View;
import android.widget.LinearLayout;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.picker.wheelview.WheelView;
import cn.vallevan.fscj.widget.picker.wheelview.adapter.NumericWheelAdapter;
import cn.vallevan.fscj.widget.picker.wheelview.listener.OnItemSelectedListener;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Year, month, day, hour, minute and second wheels (those setType shows), kept within
 * setRangDate: when the earlier columns sit on the first (last) allowed value, the later ones start
 * (end) where the range does, and days follow the month's length. A hidden column keeps the value
 * of the starting date (moved to the nearer end of the range when outside it). returnData() hands
 * the chosen time to the OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final WheelView[] mWheels = new WheelView[6];
    private final int[] mValues = new int[6];
    private final int[] mMin = new int[6];
    private final int[] mStart;
    private final int[] mEnd;
    private final TimeZone mTimeZone;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        mTimeZone = date.getTimeZone();
        mStart = options.startDate != null ? valuesOf(options.startDate) : new int[]{1900, 1, 1, 0, 0, 0};
        mEnd = options.endDate != null ? valuesOf(options.endDate) : new int[]{2100, 12, 31, 23, 59, 59};
        if (options.startDate != null && date.before(options.startDate)) {
            date = options.startDate;
        } else if (options.endDate != null && date.after(options.endDate)) {
            date = options.endDate;
        }
        System.arraycopy(valuesOf(date), 0, mValues, 0, 6);
        LinearLayout row = wheelsRow(R.id.timepicker);
        for (int i = 0; i < 6; i++) {
            final int column = i;
            mWheels[i] = newWheel(row);
            mWheels[i].setLabel(LABELS[i]);
            mWheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            mWheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    mValues[column] = mMin[column] + index;
                    refill(column + 1);
                }
            });
        }
        refill(0);
    }

    private static int[] valuesOf(Calendar calendar) {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        return values;
    }

    /** Whether columns 0..column all sit on the given bound. */
    private boolean onBound(int[] bound, int column) {
        for (int i = 0; i <= column; i++) {
            if (mValues[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    private int naturalMax(int column) {
        switch (column) {
            case 1:
                return 12;
            case 2:
                Calendar calendar = Calendar.getInstance(mTimeZone);
                calendar.clear();
                calendar.set(mValues[0], mValues[1] - 1, 1);
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** Recomputes the range of each column from the given one on and keeps its value inside. */
    private void refill(int from) {
        for (int i = from; i < 6; i++) {
            int min = i == 0 || onBound(mStart, i - 1) ? mStart[i] : (i <= 2 ? 1 : 0);
            int max = i == 0 || onBound(mEnd, i - 1) ? mEnd[i] : naturalMax(i);
            max = i == 0 ? max : Math.min(max, naturalMax(i));
            mValues[i] = Math.max(min, Math.min(mValues[i], max));
            mMin[i] = min;
            mWheels[i].setAdapter(new NumericWheelAdapter(min, max));
            mWheels[i].setCurrentItem(mValues[i] - min);
        }
    }

    /** Hands the chosen time (seconds included, milliseconds 0) to the listener. */
    public void returnData() {
        if (mOptions.timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance(mTimeZone);
            calendar.clear();
            calendar.set(mValues[0], mValues[1] - 1, mValues[2], mValues[3], mValues[4], mValues[5]);
            mOptions.timeSelectListener.onTimeSelect(calendar.getTime(), mClickView);
        }
    }
}
