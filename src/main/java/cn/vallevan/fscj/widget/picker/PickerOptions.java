/*
 * Holds mutable settings shared between a builder and the picker it builds. The builders write the
 * public fields and the picker views read them, falling back to the defaults set here. Only
 * context is fixed at construction.
 */
package cn.vallevan.fscj.widget.picker;

import android.content.Context;
import android.graphics.Color;

import cn.vallevan.fscj.widget.picker.listener.CustomListener;
import cn.vallevan.fscj.widget.picker.listener.OnOptionsSelectListener;
import cn.vallevan.fscj.widget.picker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Settings gathered by OptionsPickerBuilder and TimePickerBuilder for the picker they build.
 */
public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public int layoutRes;
    public CustomListener customListener;
    public boolean cancelable = true;
    public boolean isDialog;
    public int outSideColor = 0x60000000;
    public int bgColor = Color.WHITE;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    /**
     * Number of rows a wheel sizes its height for; WheelView raises values below 1 to 1.
     */
    public int itemsVisibleCount = 7;
    public boolean isAlphaGradient;

    // options
    public int option1;
    /**
     * Starting indices for the second and third option columns, used once by setPicker.
     */
    public int option2;
    public int option3;
    public boolean isRestoreItem;

    // time: which of year, month, day, hour, minute, second are shown
    public boolean[] type = {true, true, true, false, false, false};
    /**
     * When null, the time picker starts on the current time; a date outside startDate to endDate
     * is moved to the nearer end.
     */
    public Calendar date;
    /**
     * A null bound makes the time picker use its own built-in first or last value for that end.
     */
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
