/*
 * Lays out the visible children left to right in one row, pulling each child after the first to
 * the left by a third of its own measured width. onMeasure and onLayout walk the children in the
 * same order, skip GONE ones in both, and use the same overlap rule, so the width measured here
 * matches what layout places.
 */
package cn.vallevan.fscj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of avatars piled on each other: each child covers the last third of the one before it.
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // The first visible child counts in full and each later one loses a third of its
                // width; e.g. three 90 px children give 90 + 60 + 60 = 210 px.
                width += width == 0 ? child.getMeasuredWidth() : child.getMeasuredWidth() - overlap(child);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // resolveSize lets an EXACTLY parent spec replace the summed size plus padding and an
        // AT_MOST spec cap it.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (!first) {
                left -= overlap(child);
            }
            first = false;
            // Every child is top-aligned at the top padding; shorter children are not centred
            // vertically.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * Integer division, so a 100 px child overlaps by 33 px.
     */
    private int overlap(View child) {
        return child.getMeasuredWidth() / 3;
    }
}
