/*
 * Supplies a wheel's items by index, reverse lookup, and value bounds.
 */
package cn.vallevan.fscj.widget.picker.wheelview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();
    T getItem(int index);
    int indexOf(T object);
    int getMinValue();
    int getMaxValue();

}
