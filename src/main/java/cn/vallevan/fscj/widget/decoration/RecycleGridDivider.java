package cn.vallevan.fscj.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid gaps of space px: half a gap on each inner side of a cell, none on the outer edges, and a
 * full gap above every row but the first (the rule of SelectInitalCarNumberDialog's divider).
 */
public class RecycleGridDivider extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public RecycleGridDivider(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int half = mSpace / 2;
        outRect.left = column == 0 ? 0 : half;
        outRect.right = column == spanCount - 1 ? 0 : half;
        outRect.top = position < spanCount ? 0 : mSpace;
    }
}
