/*
 * Callback that receives the index of a selected wheel item.
 */
package cn.vallevan.fscj.widget.picker.wheelview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
