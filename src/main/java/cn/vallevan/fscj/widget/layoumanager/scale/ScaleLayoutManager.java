/*
 * The scaling comes from scaleChildren, which runs after every layout pass and every horizontal
 * scroll step, so size and alpha follow the finger. Spacing is supplied by an item decoration that
 * is attached with the manager.
 */
package cn.vallevan.fscj.widget.layoumanager.scale;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging carousel: items stand itemSpace dp apart, the middle one at full size and the others
 * shrinking with their distance from the middle; only maxVisibleItemCount items around the middle
 * are shown.
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private static final float MIN_SCALE = 0.8f;
    /**
     * Pixels, converted once from dp in the constructor.
     */
    private final int mItemSpace;
    /**
     * The default MAX_VALUE keeps every item visible.
     */
    private int mMaxVisibleItemCount = Integer.MAX_VALUE;
    private final RecyclerView.ItemDecoration mSpaceDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // An odd space is split unevenly, for example 9 px as 4 left and 5 right, so each pair
            // of neighbours is still exactly mItemSpace apart.
            outRect.left = mItemSpace / 2;
            outRect.right = mItemSpace - mItemSpace / 2;
        }
    };

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context);
        mItemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemSpace,
                context.getResources().getDisplayMetrics());
    }

    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        mMaxVisibleItemCount = maxVisibleItemCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Removing before adding keeps a reattached view from holding the decoration twice.
        view.removeItemDecoration(mSpaceDecoration);
        view.addItemDecoration(mSpaceDecoration);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        View center = findCenterView();
        if (center == null) {
            return;
        }
        int centerPosition = getPosition(center);
        float middle = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // The fraction is how far the child's centre sits from the list centre, measured in
            // item steps (width plus space) and capped at 1. Math.max avoids a divide by zero for
            // a zero-width child. Example: width 200, space 20 and 110 px off centre give 0.5, so
            // the scale is 0.9.
            float fraction = Math.min(1f, Math.abs(childMiddle - middle) / Math.max(1, child.getWidth() + mItemSpace));
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Items beyond half the count on either side are made transparent, not removed. A
            // count of 3 shows ±1, and a count of 4 shows ±2.
            boolean visible = Math.abs(getPosition(child) - centerPosition) <= mMaxVisibleItemCount / 2;
            child.setAlpha(visible ? 1f : 0f);
        }
    }
}
