/*
 * Holds one centre-cropped ImageView that fills the frame and exposes it for loading pictures;
 * setEnablePlay starts or ends an endless rotation of that ImageView. Detaching from the window
 * turns play off, so the animator is cancelled and released along with the view.
 */
package cn.vallevan.fscj.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A cover picture that turns slowly, like a record, while play is enabled (a live programme) and
 * stands still otherwise.
 */
public class AnimationImageView extends FrameLayout {
    private final ImageView mImageView;
    private ObjectAnimator mAnimator;

    public AnimationImageView(Context context) {
        this(context, null);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setEnablePlay(boolean enablePlay) {
        if (enablePlay) {
            // A second enable while already turning does nothing, so the rotation is not restarted
            // from 0 degrees.
            if (mAnimator == null) {
                mAnimator = ObjectAnimator.ofFloat(mImageView, View.ROTATION, 0f, 360f);
                // One full turn every 8 seconds at constant speed, repeated with no end.
                mAnimator.setDuration(8000);
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.start();
            }
        } else {
            if (mAnimator != null) {
                // cancel leaves the image at whatever angle it stopped, so the rotation is reset
                // to 0 below; clearing the field lets a later enable build a fresh animator.
                mAnimator.cancel();
                mAnimator = null;
            }
            mImageView.setRotation(0f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        setEnablePlay(false);
        super.onDetachedFromWindow();
    }
}
