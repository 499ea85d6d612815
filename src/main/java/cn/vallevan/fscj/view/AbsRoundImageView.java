/*
 * Base for image views clipped to a custom outline. onDraw clips the canvas to roundPath while the
 * image draws, restores it, then strokes borderPath when borderWidth is positive, so the border
 * lies over the image. Subclasses build both paths; onSizeChanged rebuilds them for the new size,
 * and setBorderWidth rebuilds only the border path.
 */
package cn.vallevan.fscj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.vallevan.fscj.R;

/**
 * An image cut to the shape subclasses give in roundPath, with an optional border of borderWidth
 * px drawn along borderPath. The paths are rebuilt whenever the size changes.
 */
public abstract class AbsRoundImageView extends AppCompatImageView {
    protected final Path roundPath = new Path();
    protected final Path borderPath = new Path();
    protected int borderWidth;
    protected int borderColor = Color.WHITE;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbsRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Reads absRoundBorderWidth / absRoundBorderColor from the layout. */
    protected void initAttrs(AttributeSet attrs) {
        // Without attributes the defaults stay: no border, white colour.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AbsRoundImageView);
        // The current fields serve as fallbacks, so values set before this call survive when the
        // layout omits an attribute.
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.AbsRoundImageView_absRoundBorderWidth, borderWidth);
        borderColor = typedArray.getColor(R.styleable.AbsRoundImageView_absRoundBorderColor, borderColor);
        typedArray.recycle();
    }

    protected abstract void initRoundPath();

    protected abstract void initBorderPath();

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        initBorderPath();
        invalidate();
    }

    /**
     * Colour only affects painting, so no path is rebuilt.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initRoundPath();
        initBorderPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the clip to the image, so roundPath does not cut the border
        // stroke.
        canvas.save();
        canvas.clipPath(roundPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            mBorderPaint.setStrokeWidth(borderWidth);
            mBorderPaint.setColor(borderColor);
            canvas.drawPath(borderPath, mBorderPaint);
        }
    }
}
