/*
 * Rotates the view from the middle angle to the left angle, then to the right angle, then back to
 * the middle in one run, splitting the interpolated time so the first quarter goes left, the
 * middle half sweeps right and the last quarter returns. The pivot is given as type and value
 * pairs and is only turned into pixels in initialize, so applyTransformation relies on initialize
 * having run first.
 */
package cn.vallevan.fscj.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 摆动动画：在一次时长内从中间角度转到左侧角度，再转到右侧角度，最后回到中间角度，绕给定的支点旋转
 */
public class SwingAnimation extends Animation {
    private final float mMiddleDegrees;
    private final float mLeftDegrees;
    private final float mRightDegrees;
    private final int mPivotXType;
    private final float mPivotXValue;
    private final int mPivotYType;
    private final float mPivotYValue;
    private float mPivotX;
    private float mPivotY;

    public SwingAnimation(float middleDegrees, float leftDegrees, float rightDegrees,
                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        mMiddleDegrees = middleDegrees;
        mLeftDegrees = leftDegrees;
        mRightDegrees = rightDegrees;
        mPivotXType = pivotXType;
        mPivotXValue = pivotXValue;
        mPivotYType = pivotYType;
        mPivotYValue = pivotYValue;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // resolveSize keeps an ABSOLUTE value as pixels, multiplies a RELATIVE_TO_SELF value by
        // the view size and a RELATIVE_TO_PARENT value by the parent size; e.g. RELATIVE_TO_SELF
        // 0.5 on a 200 px wide view gives a pivot x of 100.
        mPivotX = resolveSize(mPivotXType, mPivotXValue, width, parentWidth);
        mPivotY = resolveSize(mPivotYType, mPivotYValue, height, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees;
        // With middle 0, left -30 and right 30: time 0.125 gives -15, 0.5 gives 0, 0.875 gives 15,
        // and time 1 ends exactly on 0 again.
        if (interpolatedTime <= 0.25f) {
            degrees = mMiddleDegrees + (mLeftDegrees - mMiddleDegrees) * interpolatedTime / 0.25f;
        } else if (interpolatedTime <= 0.75f) {
            degrees = mLeftDegrees + (mRightDegrees - mLeftDegrees) * (interpolatedTime - 0.25f) / 0.5f;
        } else {
            degrees = mRightDegrees + (mMiddleDegrees - mRightDegrees) * (interpolatedTime - 0.75f) / 0.25f;
        }
        // setRotate replaces the matrix rather than adding to it, so each frame sets an absolute
        // angle.
        t.getMatrix().setRotate(degrees, mPivotX, mPivotY);
    }
}
