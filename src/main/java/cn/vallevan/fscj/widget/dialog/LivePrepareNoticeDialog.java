/*
 * Wraps a time picker shown as a dialog. It is configured once in the constructor to allow times
 * from five minutes after construction up to seven days after that start. The listener passed in
 * goes straight to the builder, and show and dismiss only forward to the picker.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.widget.picker.TimePickerView;
import cn.vallevan.fscj.widget.picker.builder.TimePickerBuilder;
import cn.vallevan.fscj.widget.picker.listener.OnTimeSelectListener;
import cn.vallevan.fscj.widget.picker.utils.ResUtils;

import java.util.Calendar;

public class LivePrepareNoticeDialog {
    private final TimePickerView mTimePickerView;

    public LivePrepareNoticeDialog(Context context, OnTimeSelectListener timeSelectListener) {

        Calendar startDate = Calendar.getInstance();
        // 5 * 60 * 1000 = 300,000 ms, so the earliest choice is five minutes after construction;
        // an instance kept for a long time keeps that old window.
        startDate.setTimeInMillis(startDate.getTimeInMillis() + 5 * 60 * 1000);
        // 7 * 24 * 60 * 60 * 1000 = 604,800,000, which fits in an int before it is added to the
        // long, so the end is exactly seven days after startDate.
        long maxMillis = startDate.getTimeInMillis() + 7 * 24 * 60 * 60 * 1000;
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(maxMillis);
        mTimePickerView = new TimePickerBuilder(context, timeSelectListener)
                .setType(false, true, true, true, true, false)
                .setDate(startDate)
                .setRangDate(startDate, endDate)
                .setOutSideCancelable(true)
                .setBackgroundId(ResUtils.getColor(R.color.transparent_half))
                .setBgColor(ResUtils.getColor(R.color.transparent))
                .setTextColorCenter(ResUtils.getColor(R.color.color_90_white))
                .setTextColorOut(ResUtils.getColor(R.color.color_25_white))
                .setItemVisibleCount(5)
                .setDividerColor(ResUtils.getColor(R.color.color_4_white))
                .isAlphaGradient(true)
                .setLayoutRes(R.layout.dialog_live_prepare, v -> {
                    v.setBackground(CommShape.shapeBgRadius(context, R.color.color_221F2F, 4, 4, 0, 0));
                    v.findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field is read only when the save view is clicked, by which time
                            // the constructor has stored the built picker.
                            mTimePickerView.returnData();
                        }
                    });
                })
                .isDialog(true)
                .build();

    }

    public void show(View v) {
        mTimePickerView.show(v);
    }

    public void show() {
        mTimePickerView.show();
    }

    public void dismiss() {
        mTimePickerView.dismiss();
    }


}
