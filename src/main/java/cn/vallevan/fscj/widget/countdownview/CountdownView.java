package cn.vallevan.fscj.widget.countdownview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's countdown view: the served cn.iwgang CountdownView (start, stop, allShowZero,
 * dynamicShow, updateShow), with the app's own end-listener type.
 */
public class CountdownView extends cn.iwgang.countdownview.CountdownView {
    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
