// Replacement for ConsecutiveScroller (not served by any registry here): a child of ConsecutiveScrollerLayout that
// names the view inside it which really scrolls.
package com.donkingliang.consecutivescroller;

import android.view.View;

import java.util.List;

public interface IConsecutiveScroller {

    /** The view that scrolls at the moment (it may change, e.g. with the page shown). */
    View getCurrentScrollerView();

    /** All views that may scroll; null when only the current one does. */
    List<View> getScrolledViews();
}
