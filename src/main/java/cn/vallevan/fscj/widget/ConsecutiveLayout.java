/*
 * Lets a RelativeLayout act as one item of a consecutive scroller layout. It reports the view
 * bound through bindScrollView as the scrolling view, or the layout itself before any binding.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bravalin.module_base.utils.log.CjLog;

import com.donkingliang.consecutivescroller.IConsecutiveScroller;

import java.util.List;

public class ConsecutiveLayout extends RelativeLayout implements IConsecutiveScroller {

    private View mScrollView;

    public ConsecutiveLayout(Context context) {
        super(context);
    }

    public ConsecutiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsecutiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getCurrentScrollerView() {
        // Logs this layout's own scroll offsets and the bound view on each call.
        CjLog.i("getScrollX:" + getScrollX(), "getScrollY:" + getScrollY(), "mScrollView:" + mScrollView);
        return mScrollView == null ? this : mScrollView;
    }

    /**
     * Passing null restores the fallback to this layout. The bound view is not checked to be a
     * child.
     */
    public void bindScrollView(View scrollView) {
        this.mScrollView = scrollView;
    }

    @Override
    public List<View> getScrolledViews() {
        return null;
    }
}
