/*
 * Implements the swipe by scrolling the whole layout horizontally between 0, closed, and the
 * menu's measured width, open, rather than moving the children. Interception claims a gesture once
 * horizontal travel passes the touch slop and asks ancestors to stop intercepting. onTouchEvent
 * then follows the finger within that range, and on release the layout settles through a Scroller
 * that computeScroll advances frame by frame.
 */
package cn.vallevan.fscj.view.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row whose menu swipes in from the right: the first child is the row's content (full
 * width), the second its menu, laid out beyond the right edge. Dragging left past half the menu's
 * width opens it, anything less springs back; resetStatus() closes it.
 */
public class EasySwipeMenuLayout extends FrameLayout {
    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    /**
     * Set once horizontal travel passes the touch slop; cleared on each DOWN and on release.
     */
    private boolean mDragging;

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int width = right - left;
            // Placing the menu's left edge at the layout's own width keeps it off screen until
            // scrollX grows; its top and bottom stay where FrameLayout put them.
            menu.layout(width, menu.getTop(), width + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is tested, so a drag that also moves sideways past the
                // slop is claimed even if it is mostly vertical.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Until a drag starts this returns false, so taps still reach the content and the menu
        // buttons.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // Returning true on DOWN keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A leftward finger move makes mLastX minus x positive and opens further; e.g.
                // scrollX 40 and a 10 px move left gives 50.
                int x = getScrollX() + (int) (mLastX - ev.getX());
                // Clamped to the range from 0 to the menu width, so with no menu child the row
                // does not move.
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // E.g. with a 200 px menu, a release beyond 100 px of scroll opens it fully;
                // exactly 100 or less closes it.
                smoothTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Closes the menu. */
    public void resetStatus() {
        smoothTo(0);
    }

    private void smoothTo(int x) {
        // Always takes 250 ms whatever the distance; invalidate makes the next draw call
        // computeScroll.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Keeps scrolling and requesting redraws until the Scroller reports that it has finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
