/*
 * Subclasses ConstraintLayout with only the three standard view constructors, each passing its
 * arguments straight to the parent, so it acts as a plain ConstraintLayout and can be inflated
 * from XML.
 */
package cn.vallevan.fscj.widget.comm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Common ConstraintLayout the app's layouts use for rows and cards.
 */
public class CjCommConstraintLayout extends ConstraintLayout {
    public CjCommConstraintLayout(Context context) {
        super(context);
    }

    public CjCommConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CjCommConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
