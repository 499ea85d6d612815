/*
 * Collects the range, outside-tap and precision settings, then builds a fresh TimePickerView on
 * every show() call. The picker's select callback dismisses the picker and hands the chosen time
 * in milliseconds to Callback, and the save button in the custom layout is what triggers that
 * callback.
 */
package cn.vallevan.fscj.view.pickview;

import android.content.Context;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.picker.TimePickerView;
import cn.vallevan.fscj.widget.picker.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * 在 [开始, 结束] 之间选日期（setCanShowPreciseTime 时也选时、分）的底部弹框；点“确定”把选中的时间戳交给
 * Callback。滚轮到头就停（不循环），弹出不带动画。
 */
public class CustomDatePicker {
    private final Context mContext;
    private final Callback mCallback;
    private final long mBeginTime;
    private final long mEndTime;
    /**
     * Whether a tap outside closes the picker; like the precision flag, it is only read at the
     * next show().
     */
    private boolean mCancelable = true;
    private boolean mCanShowPreciseTime;
    private TimePickerView mPickerView;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = beginTimestamp;
        mEndTime = endTimestamp;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    /** 滚轮本来就不循环，false 即是现状 */
    public void setScrollLoop(boolean canLoop) {
    }

    /** 弹框本来就不带动画，false 即是现状 */
    public void setCanShowAnim(boolean canShowAnim) {
    }

    /** 停在 dateStr 那天（读不出来或出了范围就停在最近的一端）弹出 */
    public void show(String dateStr) {
        Calendar date = Calendar.getInstance();
        // The string must match the pattern for the current precision, so setCanShowPreciseTime
        // has to be called before show(); an unreadable string gives 0.
        date.setTimeInMillis(DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime));
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(mBeginTime);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(mEndTime);
        // mPickerView is read inside the lambdas only when they run, which is after the assignment
        // below has completed.
        mPickerView = new TimePickerBuilder(mContext, (time, v) -> {
            mPickerView.dismiss();
            mCallback.onTimeSelected(time.getTime());
        })
                .setType(true, true, true, mCanShowPreciseTime, mCanShowPreciseTime, false)
                .setRangDate(begin, end)
                .setDate(date)
                .setOutSideCancelable(mCancelable)
                .isDialog(true)
                .setLayoutRes(R.layout.dialog_select_date,
                        v -> v.findViewById(R.id.tvSave).setOnClickListener(v1 -> mPickerView.returnData()))
                .build();
        // Each show() builds and shows a new picker and overwrites the reference to any earlier
        // one.
        mPickerView.show();
    }

    public interface Callback {
        void onTimeSelected(long timestamp);
    }
}
