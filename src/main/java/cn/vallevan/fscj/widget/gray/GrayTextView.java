package cn.vallevan.fscj.widget.gray;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that turns grey while the app's gray mode is on (checked each time it is attached).
 */
public class GrayTextView extends AppCompatTextView {
    public GrayTextView(Context context) {
        super(context);
    }

    public GrayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GrayMode.apply(this);
    }
}
