/*
 * Adapts a RecyclerView and its LinearLayoutManager to the Getter interface, mapping positions to
 * views through the layout manager's visible range rather than the RecyclerView's own child list.
 */
package cn.vallevan.fscj.utils.listvideo;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Getter over a RecyclerView with a LinearLayoutManager. Children are counted over the visible
 * range: child i is the view of item getFirstVisiblePosition() + i.
 */
public class RecyclerViewGetter implements Getter {
    private final LinearLayoutManager mLayoutManager;
    private final RecyclerView mRecyclerView;

    public RecyclerViewGetter(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        mLayoutManager = layoutManager;
        mRecyclerView = recyclerView;
    }

    @Override
    public int getFirstVisiblePosition() {
        return mLayoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return mLayoutManager.findLastVisibleItemPosition();
    }

    @Override
    public int getChildCount() {
        int first = getFirstVisiblePosition();
        // NO_POSITION, as for an empty list, gives 0; otherwise e.g. first 4 and last 7 give 4
        // children.
        return first == RecyclerView.NO_POSITION ? 0 : getLastVisiblePosition() - first + 1;
    }

    @Override
    public View getChildAt(int index) {
        // findViewByPosition returns null when the layout manager holds no view for that position.
        return mLayoutManager.findViewByPosition(getFirstVisiblePosition() + index);
    }

    @Override
    public int indexOfChild(View view) {
        int position = mRecyclerView.getChildAdapterPosition(view);
        // Returns -1 for a view with no adapter position, otherwise its offset from the first
        // visible item.
        return position == RecyclerView.NO_POSITION ? -1 : position - getFirstVisiblePosition();
    }
}
