package cn.vallevan.fscj.widget.like;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The like icon that pops (grows and settles back) when start() is called after a successful like.
 */
public class PraiseButton extends AppCompatImageView {
    public PraiseButton(Context context) {
        super(context);
    }

    public PraiseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(this, SCALE_X, 1f, 1.4f, 0.9f, 1f),
                ObjectAnimator.ofFloat(this, SCALE_Y, 1f, 1.4f, 0.9f, 1f));
        pop.setDuration(500);
        pop.start();
    }
}
