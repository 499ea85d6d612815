/*
 * Builds a year-month-day picker dialog whose range runs from about sixty years ago up to now. All
 * three calendars use the GMT+8 time zone. A supplied date becomes the starting selection;
 * otherwise today is used. The confirm button in the custom layout calls back into the picker, and
 * show and dismiss forward to it.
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
import java.util.Date;
import java.util.TimeZone;

public class SelectDateDialog {

    // 时间选择器
    private TimePickerView mTimePickerView;


    /**
     * 60*365*24*60*60 is 1,892,160,000, which still fits in an int. The trailing 1000L makes the
     * last multiply a long, giving 1,892,160,000,000 ms. That is sixty 365-day years with no leap
     * days, so the lower bound falls a few days after the same date sixty years back. The upper
     * bound is the moment of construction.
     */
    public SelectDateDialog(Context context,
                            String title,
                            String confirmBtnText,
                            Date curDate,
                            OnTimeSelectListener listener) {
        // 默认最小时间
        Calendar minCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // 设置最小时间比现在小60年
        minCalendar.setTimeInMillis(minCalendar.getTimeInMillis()
                - 60 * 365 * 24 * 60 * 60 * 1000L);
        // 最大时间（当前）
        Calendar currentCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // 默认当前选择日期
        Calendar defCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // A null curDate leaves defCalendar at now, which equals the range's upper bound.
        if (curDate != null) {
            defCalendar.setTime(curDate);
        }

        // 初始化时间选择器
        mTimePickerView = new TimePickerBuilder(context, listener)
                .setType(true, true, true,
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
                .setDate(defCalendar)
                .isAlphaGradient(true)
                .isDialog(true)
                .setLayoutRes(R.layout.dialog_select_date, v -> {
                    v.setBackground(CommShape.shapeBgRadius(context, R.color.color_221F2F, 4, 4, 0, 0));
                    TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                    TextView tvSave = (TextView) v.findViewById(R.id.tvSave);
                    // A null or empty title or button text keeps the text defined in the layout.
                    if (!StringUtils.isEmpty(title)) {
                        tvTitle.setText(title);
                    }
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
