/*
 * Each heart is a new ImageView added at the bottom centre and animated up, sideways and to
 * transparent at once. It is removed when its animation ends.
 */
package cn.vallevan.fscj.widget.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.vallevan.fscj.R;

import java.util.Random;

/**
 * Hearts that float up from the bottom centre and fade out: addFavor() sends one, addFavor(n) sends
 * n (at most 20 at a time) one after another.
 */
public class FavorLayout extends FrameLayout {
    private static final int MAX_AT_ONCE = 20;
    private final Random mRandom = new Random();

    public FavorLayout(Context context) {
        this(context, null);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor(int count) {
        for (int i = 0; i < Math.min(count, MAX_AT_ONCE); i++) {
            // The hearts are staggered 150 ms apart, so 5 hearts start at 0, 150, 300, 450 and 600
            // ms. A count of 0 or less sends none.
            postDelayed(this::addFavor, i * 150L);
        }
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.widgets_ic_favor);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        addView(heart, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The rise is negative (upward) and equals the height less the heart size, but is at least
        // four heart sizes, so a short or unmeasured layout still moves the heart.
        float rise = -Math.max(getHeight() - size, size * 4);
        // The sideways drift is random, within ±1.5 heart sizes.
        float drift = (mRandom.nextFloat() - 0.5f) * size * 3;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, TRANSLATION_Y, 0, rise),
                ObjectAnimator.ofFloat(heart, TRANSLATION_X, 0, drift),
                ObjectAnimator.ofFloat(heart, ALPHA, 1f, 0f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each finished heart keeps views from piling up in the layout.
                removeView(heart);
            }
        });
        set.start();
    }
}
