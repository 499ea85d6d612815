/*
 * Wraps ViewFlipper with a remembered started flag, so a timer started before any views exist, or
 * before the views are replaced, starts flipping as soon as there is something to flip. Each
 * change slides the new view up from one height below while the old one slides up out by its own
 * height, both over 500 ms.
 */
package cn.vallevan.fscj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows its views one at a time, each scrolling up and out for the next every interval while the
 * timer runs.
 */
public class VerticalMarqueeLayout extends ViewFlipper {

    private boolean started;

    public VerticalMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setViewList(List<View> views, int interval) {
        // Stopping first keeps the old flip cycle from firing while the views are swapped.
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        setFlipInterval(interval);
        // Restarts only if startTimer had been called; stopTimer clears the flag, so a stopped
        // marquee stays stopped after new views arrive.
        if (started) {
            startTimer();
        }
    }

    public void startTimer() {
        started = true;
        // Flipping needs two or more views; started is still set, so a later setViewList with more
        // views begins flipping.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopTimer() {
        started = false;
        stopFlipping();
    }

    public boolean isStarted() {
        return started;
    }
}
