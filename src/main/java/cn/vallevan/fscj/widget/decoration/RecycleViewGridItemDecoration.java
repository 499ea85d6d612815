package cn.vallevan.fscj.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Gaps (dp) for a grid or staggered grid: left and right outer edges, the gap between columns and
 * the gap between rows. Each cell takes its share of the column gap from its span index.
 */
public class RecycleViewGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeftEdge;
    private final int mRightEdge;
    private final int mColumnSpacing;
    private final int mRowSpacing;

    public RecycleViewGridItemDecoration(int leftEdge, int rightEdge, int columnSpacing, int rowSpacing) {
        mLeftEdge = SizeUtils.dp2px(leftEdge);
        mRightEdge = SizeUtils.dp2px(rightEdge);
        mColumnSpacing = SizeUtils.dp2px(columnSpacing);
        mRowSpacing = SizeUtils.dp2px(rowSpacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = 1;
        int column = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            column = parent.getChildAdapterPosition(view) % spanCount;
        }
        // both edges and the column gaps are spread evenly over the cells: cell c gets left = edge + c * (gap - perCell)
        int total = mLeftEdge + mRightEdge + (spanCount - 1) * mColumnSpacing;
        int perCell = total / spanCount;
        int left = mLeftEdge + column * (mColumnSpacing - perCell);
        outRect.left = left;
        outRect.right = perCell - left;
        outRect.bottom = mRowSpacing;
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = mRowSpacing;
        }
    }
}
