/*
 * A QMUI fragment base that sets the initial back-view offset for swipe-back and supplies a
 * HomeFragment when the last fragment finishes.
 */
package cn.vallevan.fscj.base.fragment;

import android.content.Context;

import cn.vallevan.fscj.ui.main.home.HomeFragment;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public abstract class QMUIBaseFragment extends QMUIFragment {

    @Override
    protected int backViewInitOffset(Context context, int dragTransitionMode, int swipeBackEdge) {
        // no initial offset when swiping back from the top or bottom edge
        if (swipeBackEdge == 4 ||
                swipeBackEdge == 8) {
            return 0;
        }
        return QMUIDisplayHelper.dp2px(context, 100);
    }

    @Override
    public Object onLastFragmentFinish() {
        // A new HomeFragment is created on each call.
        return new HomeFragment();
    }
}
