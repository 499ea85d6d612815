/*
 * Draws a centred row of page dots sized by the radius, ratio and spacing fields, which are held
 * in pixels after dp conversion. initIndicatorCount sets how many dots there are and
 * onPageSelected which one is highlighted. onMeasure and onDraw use the same width formula, so the
 * drawn row matches the measured size. Setters other than setIndicatorSelectorColor only store
 * their value, and the next layout or draw picks it up.
 */
package cn.vallevan.fscj.widget.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Page dots: one per page, the current page's drawn wider and in the selected colour. Sizes are in
 * dp: a dot is 2 × radius tall and ratio × its height wide; style 0 rounds the dots, any other
 * style draws them square.
 */
public class IndicatorView extends View implements Indicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCount;
    private int mCurrent;
    /**
     * Ratios are width over height and are not dp-converted; 1 gives a dot as wide as it is tall.
     */
    private float mRatio = 1f;
    private float mRadius;
    private float mSelectedRatio = 1f;
    private float mSelectedRadius;
    private float mSpacing;
    private int mStyle;
    private int mColor = Color.LTGRAY;
    private int mSelectedColor = Color.DKGRAY;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = dp(3);
        mSelectedRadius = dp(3);
        mSpacing = dp(6);
    }

    /**
     * Converts dp to pixels for this screen, e.g. 3 dp at a density of 3 gives 9 px.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public IndicatorView setIndicatorRatio(float ratio) {
        mRatio = ratio;
        return this;
    }

    public IndicatorView setIndicatorRadius(float radius) {
        mRadius = dp(radius);
        return this;
    }

    public IndicatorView setIndicatorSelectedRatio(float selectedRatio) {
        mSelectedRatio = selectedRatio;
        return this;
    }

    public IndicatorView setIndicatorSelectedRadius(float selectedRadius) {
        mSelectedRadius = dp(selectedRadius);
        return this;
    }

    public IndicatorView setIndicatorSpacing(float spacing) {
        mSpacing = dp(spacing);
        return this;
    }

    public IndicatorView setIndicatorStyle(int style) {
        mStyle = style;
        return this;
    }

    public IndicatorView setIndicatorColor(int color) {
        mColor = color;
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int selectedColor) {
        mSelectedColor = selectedColor;
        invalidate();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    @Override
    public void initIndicatorCount(int count) {
        mCount = count;
        // Keeps the highlighted dot inside the new range: current 5 with a count of 3 becomes 2,
        // and a count of 0 gives 0.
        mCurrent = Math.min(mCurrent, Math.max(count - 1, 0));
        // One page or none needs no dots; INVISIBLE rather than GONE keeps the view's space in the
        // layout.
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Wraps positions past the end, e.g. 7 with 5 dots selects dot 2; with no dots the index
        // stays 0.
        mCurrent = mCount > 0 ? position % mCount : 0;
        invalidate();
    }

    private float width(boolean selected) {
        return selected ? 2 * mSelectedRadius * mSelectedRatio : 2 * mRadius * mRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The selected dot plus each other dot with its gap: 4 dots with a 3 dp radius, ratios of
        // 1 and 6 dp spacing give 6 + 3 × (6 + 6) = 42 dp. The height is the taller of the two dot
        // heights.
        float width = mCount == 0 ? 0 : width(true) + (mCount - 1) * (width(false) + mSpacing);
        float height = 2 * Math.max(mRadius, mSelectedRadius);
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = mCount == 0 ? 0 : width(true) + (mCount - 1) * (width(false) + mSpacing);
        // Starts at half the spare width, so the row is centred in whatever size the parent
        // granted.
        float x = (getWidth() - total) / 2;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            boolean selected = i == mCurrent;
            float radius = selected ? mSelectedRadius : mRadius;
            mRect.set(x, centerY - radius, x + width(selected), centerY + radius);
            mPaint.setColor(selected ? mSelectedColor : mColor);
            // A corner radius equal to half the dot height rounds the ends fully, giving a circle
            // when the ratio is 1.
            float corner = mStyle == 0 ? radius : 0;
            canvas.drawRoundRect(mRect, corner, corner, mPaint);
            // Steps by this dot's own width, so a wider selected dot pushes the dots after it to
            // the right.
            x += width(selected) + mSpacing;
        }
    }
}
