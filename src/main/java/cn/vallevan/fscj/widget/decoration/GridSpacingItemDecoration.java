/*
 * Sets each cell's offsets from its adapter position alone: the column is position modulo
 * spanCount, and the first row is every position below spanCount.
 */
package cn.vallevan.fscj.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Equal gaps (dp) between the cells of a grid of spanCount columns; with includeEdge the grid's
 * outer edges get the same gap, so every column keeps the same width.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mSpacing;
    private final boolean mIncludeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        // Converted to px once here with SizeUtils.
        mSpacing = SizeUtils.dp2px(spacing);
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // Example: spacing 30 with 3 columns gives left/right of 30/10, 20/20 and 10/30, so
            // the outer edges are 30 and each inner gap is 10+20=30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // Example: spacing 30 with 3 columns gives lefts 0, 10, 20 and rights 20, 10, 0, so
            // each inner gap is 30 and every cell gives up 20 in width.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
