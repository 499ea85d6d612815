/*
 * Extends ListView to report downward drags made while the list is scrolled to its top, measured
 * from the point where the gesture reached the top. It only observes touches: every event still
 * goes through ListView's own handling, so the list scrolls normally.
 */
package cn.bravalin.trafficapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * PullDownView 里的列表：在列表已到顶时继续往下拉，告诉 OnScrollOverListener 拉了多远。
 */
public class ScrollOverListView extends ListView {

    public interface OnScrollOverListener {
        /** 到顶后又往下拉了 distance 像素（本次手势累计）。 */
        void onPullDown(float distance);

        /** 手指抬起或手势取消。 */
        void onPullEnd();
    }

    private OnScrollOverListener mListener;
    /**
     * Y position where the over-pull starts; -1 means the current gesture has not been at the top
     * yet.
     */
    private float mDownY = -1;

    public ScrollOverListView(Context context) {
        super(context);
    }

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollOverListener(OnScrollOverListener listener) {
        mListener = listener;
    }

    private boolean isAtTop() {
        // An empty list counts as being at the top; otherwise the first visible row must be
        // position 0 with its top not above the padding.
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began mid-list takes its start point once the list reaches the top,
                // so the distance counts from there rather than from the first touch.
                if (mDownY < 0 && isAtTop()) {
                    mDownY = ev.getY();
                }
                if (mDownY >= 0 && mListener != null && ev.getY() > mDownY) {
                    mListener.onPullDown(ev.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                if (mListener != null) {
                    mListener.onPullEnd();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
