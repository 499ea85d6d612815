/*
 * Sets per-item offsets along the list's direction in getItemOffsets and, for the colour
 * constructor only, paints rectangles into those gaps in onDraw. The three constructors share the
 * offset logic. Only the first one creates a Paint and takes its height in pixels; the other two
 * convert dp. The chained setters only change fields that getItemOffsets and onDraw read later.
 */
package cn.vallevan.fscj.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Spacing or divider lines between the items of a linear RecyclerView.
 * <ul>
 * <li>(orientation, heightPx, color): a line of that height and colour between items, inset by
 * marginStart/marginEnd (dp);</li>
 * <li>(orientation, spaceDp): an empty gap between items, optionally one of firstDividerHeight (px)
 * before the first item;</li>
 * <li>(hasEdge, edgeDp, orientation, spaceDp): a gap between items and, when hasEdge, an edge
 * before the first and after the last item.</li>
 * </ul>
 */
public class RecyclerViewLinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mSpace;
    private final boolean mHasEdge;
    private final int mEdge;
    /**
     * Null unless built with a colour; onDraw then draws nothing, and the decoration only adds
     * spacing.
     */
    private Paint mPaint;
    private int mMarginStart;
    private int mMarginEnd;
    private boolean mSetFirstDivider;
    private int mFirstDividerHeight;

    public RecyclerViewLinearItemDecoration(int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        // Kept in pixels, unlike the dp values taken by the other constructors.
        mSpace = dividerHeight;
        mHasEdge = false;
        mEdge = 0;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public RecyclerViewLinearItemDecoration(int orientation, int space) {
        mOrientation = orientation;
        mSpace = SizeUtils.dp2px(space);
        mHasEdge = false;
        mEdge = 0;
    }

    public RecyclerViewLinearItemDecoration(boolean hasEdge, int edge, int orientation, int space) {
        mOrientation = orientation;
        mSpace = SizeUtils.dp2px(space);
        mHasEdge = hasEdge;
        mEdge = SizeUtils.dp2px(edge);
    }

    public RecyclerViewLinearItemDecoration setMarginStart(int marginStart) {
        mMarginStart = SizeUtils.dp2px(marginStart);
        return this;
    }

    public RecyclerViewLinearItemDecoration setMarginEnd(int marginEnd) {
        mMarginEnd = SizeUtils.dp2px(marginEnd);
        return this;
    }

    public RecyclerViewLinearItemDecoration setSetFirstDivider(boolean setFirstDivider) {
        mSetFirstDivider = setFirstDivider;
        return this;
    }

    public RecyclerViewLinearItemDecoration setFirstDividerHeight(int firstDividerHeight) {
        mFirstDividerHeight = firstDividerHeight;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Uses the item count from the state, so the last-item checks follow the adapter's count
        // rather than the children on screen.
        int count = state.getItemCount();
        int before = 0;
        // Every item except the last gets the gap after it, so n items have n-1 gaps.
        int after = position < count - 1 ? mSpace : 0;
        // An edge from hasEdge takes priority over the first-divider height, and the first divider
        // needs setSetFirstDivider(true) as well as a height.
        if (position == 0) {
            if (mHasEdge) {
                before = mEdge;
            } else if (mSetFirstDivider) {
                before = mFirstDividerHeight;
            }
        }
        // With a single item, position 0 is also the last one and gets an edge on both sides.
        if (position == count - 1 && mHasEdge) {
            after = mEdge;
        }
        // Any orientation other than HORIZONTAL is laid out vertically.
        if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The last item has no gap after it, so no line is drawn there.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            if (mOrientation == RecyclerView.HORIZONTAL) {
                // Fills the gap just after the child's right edge, across the padded height less
                // marginStart at the top and marginEnd at the bottom.
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop() + mMarginStart, left + mSpace,
                        parent.getHeight() - parent.getPaddingBottom() - mMarginEnd, mPaint);
            } else {
                // Example: a child ending at y=200 with a 2 px divider gets a line from 200 to 202
                // across the padded width, less marginStart on the left and marginEnd on the
                // right.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + mMarginStart, top,
                        parent.getWidth() - parent.getPaddingRight() - mMarginEnd, top + mSpace, mPaint);
            }
        }
    }
}
