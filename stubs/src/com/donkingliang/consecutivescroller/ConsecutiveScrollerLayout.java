// Replacement for ConsecutiveScroller (not served by any registry here): a vertical layout that scrolls its children
// as one list. It moves itself until a scrolling child (RecyclerView, ScrollView, WebView, IConsecutiveScroller, or
// a nested layout of this kind) reaches the top, then scrolls that child, then goes on. Children whose layout params
// say layout_isSticky (read by name, so the app declares <attr name="layout_isSticky" format="boolean"/>) stick at
// the top, stickyOffset below it.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures its children one under another, moves itself until a scrolling child reaches the top,
 * scrolls that child until it can go no further, and then moves itself again; touch, fling,
 * scrollBy and scrollTo all pass through this one chain. Every child that scrolls is joined into
 * the chain, whereas the library lets a child opt out with layout_isConsecutive; this stub has no
 * such switch. Of the library's layout attributes, it reads only layout_isSticky.
 */
public class ConsecutiveScrollerLayout extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    public interface OnStickyChangeListener {
        void onStickyChange(View oldStickyView, View newStickyView);
    }

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMaxFling;
    private VelocityTracker mVelocityTracker;
    private float mDownX, mDownY, mLastY;
    private boolean mDragging;
    private int mLastFlingY;
    private int mStep;
    private int mContentBottom;
    private int mStickyOffset;
    private View mStickyView;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mLastOwnScrollY;
    private OnScrollChangeListener mScrollListener;
    private OnStickyChangeListener mStickyListener;
    private final ViewTreeObserver.OnScrollChangedListener mTreeScrollListener = this::onScrolled;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        mScrollListener = listener;
    }

    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        mStickyListener = listener;
    }

    public void setStickyOffset(int offset) {
        mStickyOffset = offset;
        updateSticky();
    }

    /** Scrolls so that the given view (or the direct child holding it) sits at the top. */
    public void scrollToChild(View view) {
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view != null) {
            scrollTo(0, alignY(view));
        }
    }

    /** Moves the layout itself; scrolling children placed at or below the new position go back to their top. */
    @Override
    public void scrollTo(int x, int y) {
        if (mScroller == null) {
            super.scrollTo(x, y);
            return;
        }
        mScroller.forceFinished(true);
        int ny = Math.max(0, Math.min(y, maxScrollY()));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && alignY(child) >= ny) {
                for (View s : scrollersOf(child)) {
                    scrollToTop(s);
                }
            }
        }
        super.scrollTo(0, ny);
        onScrolled();
    }

    /** Scrolls the whole list, the layout and its scrolling children in turn. */
    @Override
    public void scrollBy(int x, int y) {
        dispatchScroll(y);
    }

    // ---- measuring and placing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        boolean bounded = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int cover = 0;
        int total = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int widthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int avail = Math.max(0, height - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin);
            int heightSpec;
            if (lp.height >= 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (!bounded) {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else if (isScrollType(child) || child instanceof IConsecutiveScroller) {
                // a scrolling child is at most one screen tall, less what a sticky view above it covers
                int h = Math.max(0, avail - cover);
                heightSpec = MeasureSpec.makeMeasureSpec(h, lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                heightSpec = MeasureSpec.makeMeasureSpec(avail, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(widthSpec, heightSpec);
            total += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lp.isSticky) {
                cover = child.getMeasuredHeight() + mStickyOffset;
            }
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                bounded ? height : total);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            y += lp.topMargin;
            // Each child is always placed at the left padding plus its left margin. The library's
            // layout_align option for centring a child or aligning it right is not read here.
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        mContentBottom = y + getPaddingBottom();
        if (getScrollY() > maxScrollY()) {
            super.scrollTo(0, maxScrollY());
        }
        updateSticky();
    }

    private int maxScrollY() {
        return Math.max(0, mContentBottom - getHeight());
    }

    /** The scroll position at which the child sits at the top, just under the sticky view before it. */
    private int alignY(View child) {
        View sticky = null;
        for (int i = 0; i < getChildCount() && getChildAt(i) != child; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() != GONE && ((LayoutParams) c.getLayoutParams()).isSticky) {
                sticky = c;
            }
        }
        return sticky == null ? child.getTop() : child.getTop() - sticky.getHeight() - mStickyOffset;
    }

    // ---- scrolling

    /** What moves first for a scroll of dy (down is positive): this layout, a scrolling view, or null; mStep is how far. */
    private View target(int dy) {
        int sy = getScrollY();
        int max = maxScrollY();
        if (dy > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int align = alignY(child);
                if (align > sy && sy < max) {
                    mStep = Math.min(dy, Math.min(align, max) - sy);
                    return this;
                }
                View s = scrollerOf(child);
                if (s != null && child.getBottom() > sy && s.canScrollVertically(1)) {
                    mStep = dy;
                    return s;
                }
            }
            mStep = Math.min(dy, max - sy);
            return mStep > 0 ? this : null;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int align = alignY(child);
            if (align > sy) {
                continue;
            }
            if (align < sy) {
                mStep = Math.max(dy, align - sy);
                return this;
            }
            View s = scrollerOf(child);
            if (s != null && s.canScrollVertically(-1)) {
                mStep = dy;
                return s;
            }
        }
        mStep = Math.max(dy, -sy);
        return mStep < 0 ? this : null;
    }

    /** Scrolls the layout and its children by dy in turn; returns how much was scrolled. */
    int dispatchScroll(int dy) {
        int total = 0;
        for (int guard = 0; dy != 0 && guard < 64; guard++) {
            View t = target(dy);
            if (t == null) {
                break;
            }
            int done;
            if (t == this) {
                super.scrollTo(0, getScrollY() + mStep);
                done = mStep;
            } else {
                done = scrollView(t, mStep);
            }
            if (done == 0) {
                break;
            }
            total += done;
            dy -= done;
        }
        onScrolled();
        return total;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction != 0 && target(direction > 0 ? 1 : -1) != null;
    }

    private static int scrollView(View s, int dy) {
        if (s instanceof ConsecutiveScrollerLayout) {
            return ((ConsecutiveScrollerLayout) s).dispatchScroll(dy);
        }
        int before = offsetOf(s);
        s.scrollBy(0, dy);
        return offsetOf(s) - before;
    }

    private static int offsetOf(View s) {
        if (s instanceof RecyclerView) {
            return ((RecyclerView) s).computeVerticalScrollOffset();
        }
        if (s instanceof ConsecutiveScrollerLayout) {
            return ((ConsecutiveScrollerLayout) s).ownScrollY();
        }
        return s.getScrollY();
    }

    private static void scrollToTop(View s) {
        if (s instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) s;
            rv.scrollBy(0, -rv.computeVerticalScrollOffset());
            rv.scrollToPosition(0);
        } else {
            s.scrollTo(0, 0);
        }
    }

    static boolean isScrollType(View v) {
        return v instanceof RecyclerView || v instanceof ScrollView || v instanceof NestedScrollView
                || v instanceof WebView || v instanceof ConsecutiveScrollerLayout;
    }

    /** The first scrolling view in a subtree, breadth first; null if none. */
    static View findScroller(View root) {
        List<View> queue = new ArrayList<>();
        queue.add(root);
        for (int i = 0; i < queue.size(); i++) {
            View v = queue.get(i);
            if (isScrollType(v)) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int j = 0; j < g.getChildCount(); j++) {
                    queue.add(g.getChildAt(j));
                }
            }
        }
        return null;
    }

    private static View scrollerOf(View child) {
        if (child instanceof IConsecutiveScroller) {
            return ((IConsecutiveScroller) child).getCurrentScrollerView();
        }
        return isScrollType(child) ? child : null;
    }

    private static List<View> scrollersOf(View child) {
        List<View> list = new ArrayList<>();
        if (child instanceof IConsecutiveScroller && ((IConsecutiveScroller) child).getScrolledViews() != null) {
            list.addAll(((IConsecutiveScroller) child).getScrolledViews());
        } else if (scrollerOf(child) != null) {
            list.add(scrollerOf(child));
        }
        return list;
    }

    /** The scroll of the layout plus the scroll inside its scrolling children. */
    int ownScrollY() {
        int y = getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                for (View s : scrollersOf(child)) {
                    if (s != child || isScrollType(child)) {
                        y += offsetOf(s);
                    }
                }
            }
        }
        return y;
    }

    private void onScrolled() {
        updateSticky();
        int own = ownScrollY();
        if (own != mLastOwnScrollY) {
            int old = mLastOwnScrollY;
            mLastOwnScrollY = own;
            if (mScrollListener != null) {
                mScrollListener.onScrollChange(this, own, old, mScrollState);
            }
        }
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            if (state == SCROLL_STATE_IDLE && mScrollListener != null) {
                mScrollListener.onScrollChange(this, mLastOwnScrollY, mLastOwnScrollY, state);
            }
        }
    }

    // ---- sticky views

    private void updateSticky() {
        int sy = getScrollY();
        View sticky = null;
        View next = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !((LayoutParams) child.getLayoutParams()).isSticky) {
                continue;
            }
            child.setTranslationY(0);
            if (sy > 0 && child.getTop() - mStickyOffset <= sy) {
                sticky = child;
            } else if (next == null) {
                next = child;
            }
        }
        if (sticky != null) {
            int t = sy + mStickyOffset - sticky.getTop();
            if (next != null) {
                // the next sticky view pushes this one up
                t = Math.min(t, next.getTop() - sticky.getHeight() - sticky.getTop());
            }
            sticky.setTranslationY(t);
        }
        if (sticky != mStickyView) {
            View old = mStickyView;
            mStickyView = sticky;
            invalidate();
            if (mStickyListener != null) {
                mStickyListener.onStickyChange(old, sticky);
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int s = mStickyView == null ? -1 : indexOfChild(mStickyView);
        if (s < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return s;
        }
        return i >= s ? i + 1 : i;
    }

    // ---- touch and fling

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mDownY - ev.getY();
                if (!mDragging && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                    View t = target(dy > 0 ? 1 : -1);
                    // a scrolling child under the finger scrolls itself; everything else is driven from here
                    if (t == this || (t != null && !isUnder(t, ev))) {
                        mDragging = true;
                        mLastY = ev.getY();
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    private boolean isUnder(View v, MotionEvent ev) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= loc[0] && x < loc[0] + v.getWidth() && y >= loc[1] && y < loc[1] + v.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mDragging) {
                    dispatchScroll((int) (mLastY - ev.getY()));
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                float vy = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(vy) > mTouchSlop * 10) {
                    mLastFlingY = 0;
                    mScroller.fling(0, 0, 0, (int) -vy, 0, 0, -1000000, 1000000);
                    setScrollState(SCROLL_STATE_SETTLING);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            int moved = dispatchScroll(y - mLastFlingY);
            mLastFlingY = y;
            if (moved == 0 && y != 0) {
                mScroller.forceFinished(true);
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                postInvalidateOnAnimation();
            }
        } else if (mScrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // children that scroll themselves (a list under the finger) are reported too
        getViewTreeObserver().addOnScrollChangedListener(mTreeScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mTreeScrollListener);
        super.onDetachedFromWindow();
    }

    // ---- layout params

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {

        public boolean isSticky;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // The attribute is looked up by name in the app's own package, unlike the library,
            // which declares it itself. If the app does not declare it, the id is 0, the loop
            // never runs, and no child ever sticks.
            int id = c.getResources().getIdentifier("layout_isSticky", "attr", c.getPackageName());
            for (int i = 0; id != 0 && attrs != null && i < attrs.getAttributeCount(); i++) {
                if (attrs.getAttributeNameResource(i) == id) {
                    isSticky = attrs.getAttributeBooleanValue(i, false);
                }
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
