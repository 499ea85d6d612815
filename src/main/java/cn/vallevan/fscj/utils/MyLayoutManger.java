package cn.vallevan.fscj.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the post lists.
 */
public class MyLayoutManger extends LinearLayoutManager {

    public MyLayoutManger(Context context) {
        super(context);
    }
}
