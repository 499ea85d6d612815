// Replacement for ConsecutiveScroller (not served by any registry here): a ViewPager inside a ConsecutiveScrollerLayout
// that hands the layout the scrolling view of the page on screen.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ConsecutiveViewPager extends ViewPager implements IConsecutiveScroller {

    public ConsecutiveViewPager(Context context) {
        super(context);
    }

    public ConsecutiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getCurrentScrollerView() {
        // the page on screen is the child whose left edge is at the pager's scroll position
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.getLeft() == getScrollX()) {
                View scroller = ConsecutiveScrollerLayout.findScroller(child);
                return scroller != null ? scroller : child;
            }
        }
        return this;
    }

    @Override
    public List<View> getScrolledViews() {
        return null;
    }
}
