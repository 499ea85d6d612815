/*
 * Draws a rounded rectangle over an optional blurred shadow for use as a view background. The
 * Builder gathers colours, radii and offsets, and the private constructor copies them into final
 * fields and sets up the shadow paint. onBoundsChange then places the shape rectangle inside the
 * bounds and prepares the fill paint. draw() paints the shadow shape first and the fill over it at
 * the same rectangle. The static setShadowDrawable helpers build the drawable, install it and
 * switch the view to a software layer.
 */
package cn.vallevan.fscj.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A rounded rectangle (one colour, or a top-to-bottom gradient of several) with a soft shadow
 * around it: the shape is inset by the shadow radius and the shadow is shifted by offsetX/offsetY.
 * All sizes in px.
 */
public class ShadowDrawable extends Drawable {
    /** Direction of the background gradient. */
    public enum Orientation {
        TOP_TO_BOTTOM
    }

    /**
     * Draws the shape a second time, beneath the fill, only to cast the shadow layer; the
     * background paint then covers it at the same rectangle.
     */
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shape rectangle, recomputed in onBoundsChange; it stays empty until bounds are set.
     */
    private final RectF mRect = new RectF();
    private final int[] mBgColors;
    private final int mShapeRadius;
    private final int mShadowRadius;
    private final int mOffsetX;
    private final int mOffsetY;

    private ShadowDrawable(Builder builder) {
        mBgColors = builder.mBgColors;
        mShapeRadius = builder.mShapeRadius;
        mShadowRadius = builder.mShadowRadius;
        mOffsetX = builder.mOffsetX;
        mOffsetY = builder.mOffsetY;
        // An empty colour array gives a transparent paint instead of an index error.
        mShadowPaint.setColor(mBgColors.length > 0 ? mBgColors[0] : Color.TRANSPARENT);
        // With a radius of zero no shadow layer is set, and draw() skips the shadow pass.
        if (mShadowRadius > 0) {
            mShadowPaint.setShadowLayer(mShadowRadius, mOffsetX, mOffsetY, builder.mShadowColor);
        }
    }

    public static void setShadowDrawable(View view, ShadowDrawable drawable) {
        // Shadow layers on shapes are not drawn by hardware-accelerated canvases on older Android
        // versions, so the view is moved to a software layer before the drawable is set.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(drawable);
    }

    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius,
                                         int offsetX, int offsetY) {
        // Single-colour variant; shadowColor only takes effect when shadowRadius is above zero.
        setShadowDrawable(view, new Builder().setBgColor(bgColor).setShapeRadius(shapeRadius).setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius).setOffsetX(offsetX).setOffsetY(offsetY).builder());
    }

    public static void setShadowDrawable(View view, int[] bgColors, int shapeRadius, int shadowColor, int shadowRadius,
                                         int offsetX, int offsetY, Orientation orientation) {
        setShadowDrawable(view, new Builder().setBgColor(bgColors).setShapeRadius(shapeRadius).setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius).setOffsetX(offsetX).setOffsetY(offsetY).setOrientation(orientation).builder());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets each side by the shadow radius so the blur has room inside the bounds. Example:
        // bounds 0,0,200,100 with shadowRadius 10 give a shape of 10,10,190,90. The offsets play
        // no part in the inset.
        mRect.set(bounds.left + mShadowRadius, bounds.top + mShadowRadius,
                bounds.right - mShadowRadius, bounds.bottom - mShadowRadius);
        // Two or more colours make a vertical gradient from the shape's top to its bottom with
        // evenly spread stops (null positions), and CLAMP repeats the end colours past it. The
        // gradient is built here because its coordinates depend on the rectangle.
        if (mBgColors.length > 1) {
            mBgPaint.setShader(new LinearGradient(mRect.left, mRect.top, mRect.left, mRect.bottom, mBgColors, null,
                    Shader.TileMode.CLAMP));
        } else {
            mBgPaint.setShader(null);
            mBgPaint.setColor(mBgColors.length == 1 ? mBgColors[0] : Color.TRANSPARENT);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mShadowRadius > 0) {
            // The shadow pass comes first so the background covers the shape it draws, leaving
            // only the shifted blur showing around it.
            canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mShadowPaint);
        }
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mBgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter go only to the background paint; the shadow paint stays as
        // the constructor set it up.
        mBgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        /**
         * Defaults are a white fill, square corners and no shadow until a radius above zero is
         * set.
         */
        private int[] mBgColors = {Color.WHITE};
        private int mShapeRadius;
        private int mShadowColor = Color.TRANSPARENT;
        private int mShadowRadius;
        private int mOffsetX;
        private int mOffsetY;

        public Builder setBgColor(int bgColor) {
            mBgColors = new int[]{bgColor};
            return this;
        }

        public Builder setBgColor(int[] bgColors) {
            // Stored as given; its length chooses between a gradient, a flat colour and
            // transparency in onBoundsChange.
            mBgColors = bgColors;
            return this;
        }

        public Builder setShapeRadius(int shapeRadius) {
            mShapeRadius = shapeRadius;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            mShadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            mShadowRadius = shadowRadius;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            mOffsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            mOffsetY = offsetY;
            return this;
        }

        /** TOP_TO_BOTTOM is the only direction gradients run in. */
        public Builder setOrientation(Orientation orientation) {
            return this;
        }

        public ShadowDrawable builder() {
            return new ShadowDrawable(this);
        }
    }
}
