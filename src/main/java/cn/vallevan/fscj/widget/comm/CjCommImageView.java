/*
 * Subclasses AppCompatImageView with only the three standard view constructors, each passing its
 * arguments straight to the parent, so it acts as a plain AppCompatImageView in XML layouts.
 */
package cn.vallevan.fscj.widget.comm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Common ImageView the app's layouts use for icons and pictures.
 */
public class CjCommImageView extends AppCompatImageView {
    public CjCommImageView(Context context) {
        super(context);
    }

    public CjCommImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CjCommImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
