/*
 * Circular view that forces a square size from the larger measured side. It redraws its inherited
 * roundPath and borderPath as circles centred in the view, with a diameter equal to the smaller of
 * width and height.
 */
package cn.vallevan.fscj.view;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * <p>圆形视图</p>
 */
public class CircleView extends AbsRoundImageView {
    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.initAttrs(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
        // A 60×100 measurement becomes 100×100.
        int length = mWidth > mHeight ? mWidth : mHeight;
        setMeasuredDimension(length, length);
    }

    /**
     * 初始化裁剪的圆形路径
     */
    @Override
    protected void initRoundPath() {
        roundPath.reset();
        int mWidth = getWidth();
        int mHeight = getHeight();
        float min = Math.min(mWidth, mHeight);
        float centerX = mWidth * 1.0f / 2;
        float centerY = mHeight * 1.0f / 2;
        // Radius is half the smaller side, so a 100×80 view gets a 40-pixel radius.
        roundPath.addCircle(centerX, centerY, 1.0f * min / 2, Path.Direction.CW);
    }

    /**
     * 初始化边框的路径
     */
    @Override
    protected void initBorderPath() {
        borderPath.reset();
        //偏移量
        float offset = 1.0f * borderWidth / 2;
        int mWidth = getWidth();
        int mHeight = getHeight();
        float min = Math.min(mWidth, mHeight);
        float centerX = mWidth * 1.0f / 2;
        float centerY = mHeight * 1.0f / 2;
        // The border circle is inset by half the border width: with min 80 and borderWidth 6 the
        // radius is 37.
        borderPath.addCircle(centerX, centerY, 1.0f * min / 2 - offset, Path.Direction.CW);
    }
}
