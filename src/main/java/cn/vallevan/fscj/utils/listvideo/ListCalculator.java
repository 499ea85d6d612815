package cn.vallevan.fscj.utils.listvideo;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Picks the active item of a list (the one whose video plays): once scrolling stops, the item that
 * shows most of itself; while scrolling, the active item is dropped when less than half of it is
 * still in sight.
 */
public class ListCalculator {
    private final Getter mGetter;
    private final CallBack mCallBack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Rect mRect = new Rect();
    /** Position of the active item, -1 while there is none. */
    private int mActiveItem = -1;

    private final Runnable mCalculate = new Runnable() {
        @Override
        public void run() {
            int first = mGetter.getFirstVisiblePosition();
            int best = -1;
            int bestPercent = 0;
            View bestView = null;
            for (int i = 0; i < mGetter.getChildCount(); i++) {
                View view = mGetter.getChildAt(i);
                int percent = visiblePercent(view);
                if (percent > bestPercent) {
                    best = first + i;
                    bestPercent = percent;
                    bestView = view;
                }
            }
            if (bestView == null) {
                return;
            }
            if (best != mActiveItem) {
                View old = viewOf(mActiveItem);
                if (old != null) {
                    mCallBack.deactivate(old, mActiveItem);
                }
            }
            mActiveItem = best;
            mCallBack.activeOnScrolled(bestView, best);
        }
    };

    public ListCalculator(Getter getter, CallBack callBack) {
        mGetter = getter;
        mCallBack = callBack;
    }

    /** Makes position the active item without telling the callback. */
    public void setCurrentActiveItem(int position) {
        mActiveItem = position;
    }

    /** Scrolling has stopped: picks the active item delayMillis later, once the list has settled. */
    public void onScrolled(int delayMillis) {
        mHandler.removeCallbacks(mCalculate);
        mHandler.postDelayed(mCalculate, delayMillis);
    }

    /** The list is scrolling (scrollState is the RecyclerView's). */
    public void onScrolling(int scrollState) {
        View view = viewOf(mActiveItem);
        if (view == null) {
            return;
        }
        if (visiblePercent(view) < 50) {
            mCallBack.deactivate(view, mActiveItem);
            mActiveItem = -1;
        } else {
            mCallBack.activeOnScrolling(view, mActiveItem);
        }
    }

    private View viewOf(int position) {
        int index = position - mGetter.getFirstVisiblePosition();
        if (position < 0 || index < 0 || index >= mGetter.getChildCount()) {
            return null;
        }
        return mGetter.getChildAt(index);
    }

    private int visiblePercent(View view) {
        if (view == null || view.getHeight() == 0 || !view.getLocalVisibleRect(mRect)) {
            return 0;
        }
        return mRect.height() * 100 / view.getHeight();
    }
}
