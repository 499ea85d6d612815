package cn.vallevan.fscj.widget.layoumanager.scale;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal LinearLayoutManager that pages like a ViewPager: the current page is the item nearest
 * the middle, smoothScrollToPosition brings an item to the middle, and when a scroll comes to rest
 * the listener gets onPageSelected with the page now in the middle.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private OnPageChangeListener mOnPageChangeListener;

    public ViewPagerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    /** Adapter position of the item nearest the middle, or 0 when nothing is laid out. */
    public int getCurrentPosition() {
        View center = findCenterView();
        return center == null ? 0 : getPosition(center);
    }

    View findCenterView() {
        int middle = getWidth() / 2;
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - middle);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mOnPageChangeListener == null) {
            return;
        }
        mOnPageChangeListener.onPageScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && getChildCount() > 0) {
            mOnPageChangeListener.onPageSelected(getCurrentPosition());
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
