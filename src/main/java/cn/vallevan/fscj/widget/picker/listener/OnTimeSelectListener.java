package cn.vallevan.fscj.widget.picker.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the chosen time and the view given to show(View), or null.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
