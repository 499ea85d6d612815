package cn.vallevan.fscj.widget.picker.listener;

import android.view.View;

/**
 * Lets the caller set up its own picker layout (title, confirm button) once it is inflated.
 */
public interface CustomListener {
    void customLayout(View v);
}
