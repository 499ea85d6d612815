/*
 * Shows a year-and-month picker dialog whose range runs from about one year ago up to now. It has
 * a confirm button in a custom layout but no title. Unlike the date dialog, it uses the device's
 * default time zone.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.widget.picker.TimePickerView;
import cn.vallevan.fscj.widget.picker.builder.TimePickerBuilder;
import cn.vallevan.fscj.widget.picker.listener.OnTimeSelectListener;
import cn.vallevan.fscj.widget.picker.utils.ResUtils;

import com.blankj.utilcode.util.StringUtils;

import java.util.Calendar;

public class SelectTimeDialog {

    // 时间选择器
    private TimePickerView mTimePickerView;

    /**
     * 365*24*60*60*1000L gives 31,536,000,000 ms, a 365-day year. No date is passed in, so the
     * initial selection is the moment of construction, which is also the upper bound.
     */
    public SelectTimeDialog(Context context, String confirmBtnText, OnTimeSelectListener listener) {
        // 默认最小时间
        Calendar minCalendar = Calendar.getInstance();
        // 设置最小时间比现在小一年
        minCalendar.setTimeInMillis(minCalendar.getTimeInMillis() - 365 * 24 * 60 * 60 * 1000L);
        // 默认选择日期
        Calendar currentCalendar = Calendar.getInstance();
        // 初始化时间选择器
        mTimePickerView = new TimePickerBuilder(context, listener)
                .setType(true, true, false,
                        false, false, false)
                .setDate(currentCalendar)
                .setRangDate(minCalendar, currentCalendar)
                .setOutSideCancelable(true)
                .setBackgroundId(ResUtils.getColor(R.color.transparent_half))
                .setBgColor(ResUtils.getColor(R.color.transparent))
                .setTextColorCenter(ResUtils.getColor(R.color.color_90_white))
                .setTextColorOut(ResUtils.getColor(R.color.color_25_white))
                .setItemVisibleCount(5)
                .setDividerColor(ResUtils.getColor(R.color.color_4_white))
                .isAlphaGradient(true)
                .isDialog(true)
                .setLayoutRes(R.layout.dialog_select_time, v -> {
                    v.setBackground(CommShape.shapeBgRadius(context, R.color.color_221F2F, 4, 4, 0, 0));
                    TextView tvSave = (TextView) v.findViewById(R.id.tvSave);
                    // A null or empty text keeps the button label from the layout.
                    if (!StringUtils.isEmpty(confirmBtnText)) {
                        tvSave.setText(confirmBtnText);
                    }
                    // The field is read at click time, after build() has assigned it.
                    tvSave.setOnClickListener(v1 -> mTimePickerView.returnData());
                }).build();
    }

    public void show(View decorView) {
        mTimePickerView.show(decorView);
    }

    public void show() {
        mTimePickerView.show();
    }

    public void dismiss() {
        mTimePickerView.dismiss();
    }

}
