/*
 * Centres its text and compound drawables by recomputing padding after every layout, and delivers
 * clicks itself when a finger is released inside the view. init reads per-side drawable sizes from
 * the TextImageView attributes, defaulting to 0, but the one-argument constructor never calls it.
 * onTouchEvent consumes every event without calling super.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.vallevan.fscj.R;

public class TextImageView extends AppCompatTextView {
    private View.OnClickListener mOnClickListener;
    private int mBottomWidth, mBottomHeight, mLeftWidth, mLeftHeight, mTopWidth, mTopHeight, mRightWidth, mRightHeight;

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs){
        // Each size comes from a dimension attribute converted to whole pixels, and is 0 when the
        // attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TextImageView);
        mLeftWidth = typedArray.getDimensionPixelOffset(R.styleable.TextImageView_left_width_size,0);
        mLeftHeight = typedArray.getDimensionPixelOffset(R.styleable.TextImageView_left_height_size,0);
        mTopWidth  = typedArray.getDimensionPixelOffset(R.styleable.TextImageView_top_width_size,0);
        mTopHeight  = typedArray.getDimensionPixelOffset(R.styleable.TextImageView_top_height_size,0);
        mRightWidth = typedArray.getDimensionPixelOffset(R.styleable.TextImageView_right_width_size,0);
        mRightHeight = typedArray.getDimensionPixelOffset(R.styleable.TextImageView_right_height_size,0);
        mBottomWidth = typedArray.getDimensionPixelOffset(R.styleable.TextImageView_bottom_width_size,0);
        mBottomHeight = typedArray.getDimensionPixelOffset(R.styleable.TextImageView_bottom_height_size,0);
        typedArray.recycle();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener is stored and also passed to super, so touches fire it from onTouchEvent
        // on ACTION_UP and performClick reaches it as well.
        this.mOnClickListener = l;
        super.setOnClickListener(l);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Compound drawables come back in the order left, top, right, bottom, and any side may be
        // null.
        Drawable[] drawables = getCompoundDrawables();
        Drawable leftD = drawables[0];
        Drawable topD = drawables[1];
        Drawable rightD = drawables[2];
        Drawable bottomD = drawables[3];
        String text = getText().toString();
        float textWidth = 0;
        // The width used is that of the widest explicit line. Wrapped lines are not measured
        // separately.
        for (String line : text.split("\n")) {
            textWidth = Math.max(textWidth, getPaint().measureText(line));
        }
        // Height is line height times line count, so it includes lines that wrap as well as
        // explicit breaks.
        double textHeight = getLineHeight() * getLineCount();
        int drawableWidth = 0;int drawableHeight =0;int drawablePadding = 0;
        if (leftD !=null){
            drawableWidth += leftD.getIntrinsicWidth();
            drawablePadding += getCompoundDrawablePadding();
        }
        if (rightD !=null){
            drawableWidth += rightD.getIntrinsicWidth();
            drawablePadding += getCompoundDrawablePadding();
        }
        // Example: width 300, text width 100 and one 40 px left drawable with 10 px padding give
        // (300 - 150) / 2 = 75 on each side. Content wider than the view is clamped to 0.
        int xLength = Math.max(0, (int) (getWidth() - (textWidth + drawableWidth + drawablePadding))/2);

        drawablePadding =0;
        if (topD !=null){
            drawableHeight += topD.getIntrinsicHeight();
            drawablePadding += getCompoundDrawablePadding();
        }
        if (bottomD !=null){
            drawableHeight += bottomD.getIntrinsicHeight();
            drawablePadding += getCompoundDrawablePadding();
        }
        // Unlike the horizontal value, this one is not clamped, so it is negative when the content
        // is taller than the view.
        int yLength = (int) (getHeight() - (textHeight + drawableHeight +drawablePadding))/2;

        // Padding is symmetric on both axes. Any padding set from outside is replaced on every
        // layout.
        setPadding(xLength, yLength, xLength, yLength);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Converts to parent coordinates and checks that the release point lies within the
            // view's edges.
            if (x >= 0 && y >= 0 && (x + getLeft()) < getRight() && (y + getTop()) < getBottom()) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(this);
                }
            }
        }

        // Returning true for every action keeps the view receiving the gesture through to
        // ACTION_UP. Because super is never called, none of the default touch handling runs.
        return true;
    }
}
