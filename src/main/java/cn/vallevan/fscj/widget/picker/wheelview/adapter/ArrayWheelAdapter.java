/*
 * Presents a list as wheel items, where index i is list element i. A null list counts as empty,
 * and reads outside the range return null instead of throwing.
 */
package cn.vallevan.fscj.widget.picker.wheelview.adapter;

import java.util.List;

/**
 * Wheel items from a list, in list order.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? mItems.get(index) : null;
    }

    @Override
    public int indexOf(T object) {
        return mItems == null ? -1 : mItems.indexOf(object);
    }

    @Override
    public int getMinValue() {
        return 0;
    }

    @Override
    public int getMaxValue() {
        // With a null or empty list this is -1, so the range 0..-1 holds no index.
        return getItemsCount() - 1;
    }
}
