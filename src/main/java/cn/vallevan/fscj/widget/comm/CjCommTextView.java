/*
 * Subclasses AppCompatTextView with only the three standard view constructors, each passing its
 * arguments straight to the parent, so it acts as a plain AppCompatTextView in XML layouts.
 */
package cn.vallevan.fscj.widget.comm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Common TextView the app's layouts use for labels and buttons.
 */
public class CjCommTextView extends AppCompatTextView {
    public CjCommTextView(Context context) {
        super(context);
    }

    public CjCommTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CjCommTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
