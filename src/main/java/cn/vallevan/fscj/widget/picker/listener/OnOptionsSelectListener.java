package cn.vallevan.fscj.widget.picker.listener;

import android.view.View;

/**
 * Receives the chosen option indices (one per column, 0 for an unused column) and the view given to
 * show(View), or null. The result is not read by the picker.
 */
public interface OnOptionsSelectListener {
    boolean onOptionsSelect(View v, int options1, int options2, int options3);
}
