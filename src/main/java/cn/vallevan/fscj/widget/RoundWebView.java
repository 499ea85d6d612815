/*
 * Clips a WebView's drawing to a rounded rectangle with a separate radius per corner.
 * setRoundRadius stores the radii as the x and y pairs that Path.addRoundRect expects, then
 * requests a redraw. onDraw rebuilds the path on each draw before the WebView paints.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 支持圆角的webview
 */

public class RoundWebView extends WebView {
    private Path mPath = new Path();
    private RectF mRectF = new RectF();
    /**
     * Corners run clockwise from top-left, each as an x then a y radius, so indexes 2k and 2k+1
     * always hold the same value.
     */
    private float[] mRadiusArray = new float[8];

    public RoundWebView(Context context) {
        this(context, null);
    }

    public RoundWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置四周圆角弧度
     */
    public void setRoundRadius(float radius) {
        // Negative radii become 0, giving square corners.
        radius = radius > 0 ? radius : 0;
        setRoundRadius(radius, radius, radius, radius);
    }

    /**
     * 设置四个圆角弧度
     */
    public void setRoundRadius(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        mRadiusArray[0] = leftTop > 0 ? leftTop : 0;
        mRadiusArray[1] = leftTop > 0 ? leftTop : 0;

        mRadiusArray[2] = rightTop > 0 ? rightTop : 0;
        mRadiusArray[3] = rightTop > 0 ? rightTop : 0;

        mRadiusArray[4] = rightBottom > 0 ? rightBottom : 0;
        mRadiusArray[5] = rightBottom > 0 ? rightBottom : 0;

        mRadiusArray[6] = leftBottom > 0 ? leftBottom : 0;
        mRadiusArray[7] = leftBottom > 0 ? leftBottom : 0;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The canvas is translated by the scroll offset, so the clip rect follows scrollX and
        // scrollY to keep the rounded corners on the visible edges. For example, with height 800
        // and scrollY 300 the rect spans 300 to 1100.
        int w = getWidth() + getScrollX();
        int h = getHeight() + getScrollY();

        mPath.reset();
        mRectF.set(getScrollX(), getScrollY(), w, h);
        mPath.addRoundRect(mRectF, mRadiusArray, Path.Direction.CW);
        // Clipping before super.onDraw confines all WebView content to the rounded shape.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }

}
