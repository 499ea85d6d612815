/*
 * Fills a PickerOptions for a time picker through chained setters, each returning this, and
 * build() hands it to a new TimePickerView. The view reads type, date and range only in its
 * constructor, so those must be set before build(). Later calls still change the shared object but
 * not the built picker's wheels.
 */
package cn.vallevan.fscj.widget.picker.builder;

import android.content.Context;

import cn.vallevan.fscj.widget.picker.PickerOptions;
import cn.vallevan.fscj.widget.picker.TimePickerView;
import cn.vallevan.fscj.widget.picker.listener.CustomListener;
import cn.vallevan.fscj.widget.picker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Builds a TimePickerView. Colours are colour values (not resource ids).
 */
public class TimePickerBuilder {
    private final PickerOptions mOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mOptions = new PickerOptions(context);
        mOptions.timeSelectListener = listener;
    }

    /** Which wheels show: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean year, boolean month, boolean day, boolean hour, boolean minute, boolean second) {
        // Replaces the default array of year, month and day; a hidden column still carries a value
        // into the returned time.
        mOptions.type = new boolean[]{year, month, day, hour, minute, second};
        return this;
    }

    /** The time the wheels start on. */
    public TimePickerBuilder setDate(Calendar date) {
        // This Calendar's time zone also becomes the picker's zone for month lengths and the
        // returned Date; null means the current time.
        mOptions.date = date;
        return this;
    }

    /**
     * Either bound may be null on its own; a null bound falls back to the picker's default for
     * that end.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mOptions.startDate = startDate;
        mOptions.endDate = endDate;
        return this;
    }

    /** The caller's layout, holding a LinearLayout with id timepicker for the wheels. */
    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        mOptions.layoutRes = res;
        mOptions.customListener = listener;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mOptions.cancelable = cancelable;
        return this;
    }

    /** Colour of the dimmed screen around the picker. */
    public TimePickerBuilder setBackgroundId(int backgroundColor) {
        mOptions.outSideColor = backgroundColor;
        return this;
    }

    /** Colour behind the picker's own layout. */
    public TimePickerBuilder setBgColor(int bgColor) {
        mOptions.bgColor = bgColor;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        mOptions.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        mOptions.textColorOut = textColorOut;
        return this;
    }

    /**
     * Sets how many rows tall each wheel is; values under 1 become 1.
     */
    public TimePickerBuilder setItemVisibleCount(int count) {
        mOptions.itemsVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        mOptions.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean isAlphaGradient) {
        mOptions.isAlphaGradient = isAlphaGradient;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        mOptions.isDialog = isDialog;
        return this;
    }

    /**
     * The picker fixes its wheels from the options here, including a starting date moved into
     * range.
     */
    public TimePickerView build() {
        return new TimePickerView(mOptions);
    }
}
