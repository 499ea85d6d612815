/*
 * Collects picker settings into one PickerOptions through chained setters, each returning this,
 * and build() passes that same object to a new OptionsPickerView. The select listener is fixed at
 * construction. The view inflates layoutRes in its constructor, so setLayoutRes must come before
 * build().
 */
package cn.vallevan.fscj.widget.picker;

import android.content.Context;

import cn.vallevan.fscj.widget.picker.listener.CustomListener;
import cn.vallevan.fscj.widget.picker.listener.OnOptionsSelectListener;

/**
 * Builds an OptionsPickerView. Colours are colour values (not resource ids).
 */
public class OptionsPickerBuilder {
    private final PickerOptions mOptions;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mOptions = new PickerOptions(context);
        mOptions.optionsSelectListener = listener;
    }

    /** The caller's layout, holding a LinearLayout with id optionspicker for the wheels. */
    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        mOptions.layoutRes = res;
        mOptions.customListener = listener;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        mOptions.cancelable = cancelable;
        return this;
    }

    /** Colour of the dimmed screen around the picker. */
    public OptionsPickerBuilder setBackgroundId(int backgroundColor) {
        mOptions.outSideColor = backgroundColor;
        return this;
    }

    /** Colour behind the picker's own layout. */
    public OptionsPickerBuilder setBgColor(int bgColor) {
        mOptions.bgColor = bgColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        mOptions.textColorCenter = textColorCenter;
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int textColorOut) {
        mOptions.textColorOut = textColorOut;
        return this;
    }

    public OptionsPickerBuilder setItemVisibleCount(int count) {
        mOptions.itemsVisibleCount = count;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        mOptions.dividerColor = dividerColor;
        return this;
    }

    /**
     * Starting index of the first wheel only; the other two keep whatever was set before, 0 by
     * default.
     */
    public OptionsPickerBuilder setSelectOptions(int option1) {
        mOptions.option1 = option1;
        return this;
    }

    /**
     * Starting indices for the three wheels, applied by setPicker; an index past a column's end is
     * clamped by the wheel.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        mOptions.option1 = option1;
        mOptions.option2 = option2;
        mOptions.option3 = option3;
        return this;
    }

    /**
     * With true, changing a column resets the later columns to their first item; with false they
     * keep their index, clamped to the new list.
     */
    public OptionsPickerBuilder isRestoreItem(boolean isRestoreItem) {
        mOptions.isRestoreItem = isRestoreItem;
        return this;
    }

    public OptionsPickerBuilder isAlphaGradient(boolean isAlphaGradient) {
        mOptions.isAlphaGradient = isAlphaGradient;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        mOptions.isDialog = isDialog;
        return this;
    }

    /**
     * T is taken from the call site; every picker built here shares this builder's options object.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mOptions);
    }
}
