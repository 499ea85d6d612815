/*
 * Supplies AbsRoundImageView with a clip path and a border path, both rounded rectangles with a
 * fixed 5 dp corner radius over the view's current size.
 */
package cn.vallevan.fscj.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/** 圆角图片 */
public class RoundImageView extends AbsRoundImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initAttrs(attrs);
    }

    private float radius() {
        // 5 dp converted to pixels, e.g. 15 px at density 3; no attribute is read here.
        return 5 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void initRoundPath() {
        roundPath.reset();
        roundPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius(), radius(), Path.Direction.CW);
    }

    @Override
    protected void initBorderPath() {
        borderPath.reset();
        // The border rectangle is inset by half the stroke width so a stroke centred on it stays
        // inside the view.
        float half = borderWidth / 2f;
        borderPath.addRoundRect(new RectF(half, half, getWidth() - half, getHeight() - half), radius(), radius(), Path.Direction.CW);
    }
}
