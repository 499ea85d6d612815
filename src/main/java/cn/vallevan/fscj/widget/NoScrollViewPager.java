/*
 * Gates both interception and touch handling on one flag, so with paging off the pager neither
 * takes drags away from its pages nor handles touches itself, while changing pages from code still
 * works.
 */
package cn.vallevan.fscj.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setPagingEnabled(false)); pages still change in code.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean mPagingEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        mPagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off the superclass is never asked, so it starts no drag from intercepted
        // events.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false with paging off leaves the touch unconsumed, so it goes back to the
        // parent.
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
