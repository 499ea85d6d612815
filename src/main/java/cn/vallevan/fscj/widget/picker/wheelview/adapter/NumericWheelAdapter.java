/*
 * Maps each whole number from the minimum to the maximum to an index counted from zero. Items are
 * computed on demand and never stored.
 */
package cn.vallevan.fscj.widget.picker.wheelview.adapter;

/**
 * Wheel items minValue..maxValue, one per whole number.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int mMinValue;
    private final int mMaxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 3..7 gives 7 - 3 + 1 = 5 items.
        return mMaxValue - mMinValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        return index >= 0 && index < getItemsCount() ? mMinValue + index : null;
    }

    @Override
    public int indexOf(Integer object) {
        // This is the inverse of getItem, with no range check. With minimum 3, the value 5 gives
        // index 2, and a value outside the range gives an index outside 0..count-1.
        return object - mMinValue;
    }

    @Override
    public int getMinValue() {
        return mMinValue;
    }

    @Override
    public int getMaxValue() {
        return mMaxValue;
    }
}
