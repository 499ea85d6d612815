/*
 * Lets a FrameLayout act as one scrollable item of a consecutive scroller layout by reporting its
 * first RecyclerView child, in child index order, as the view that actually scrolls.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.utils.log.CjLog;

import com.donkingliang.consecutivescroller.IConsecutiveScroller;

import java.util.List;

public class ConsecutiveFrameLayout extends FrameLayout implements IConsecutiveScroller {

    public ConsecutiveFrameLayout(Context context) {
        super(context);
    }

    public ConsecutiveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsecutiveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getCurrentScrollerView() {
        // Logs every child it checks and returns null when no direct child is a RecyclerView.
        // RecyclerViews nested deeper in the tree are not found.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CjLog.i("child:" + child);
            if (child instanceof RecyclerView)
                return child;
        }
        return null;
    }

    @Override
    public List<View> getScrolledViews() {
        // Returns null rather than a list, so no extra scrolled views are reported.
        return null;
    }
}
