/*
 * toggle reads the view's visibility to pick a direction. Opening makes the view visible and grows
 * its layout height from 0 to the height given at creation. Closing shrinks it from its current
 * height to 0 and then hides it. The arrow, if there is one, rotates to an absolute 180° or 0°.
 */
package cn.vallevan.fscj.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** 点一下展开/收起一块内容：高度在 0 与 height 之间动画，箭头跟着转 180° */
public class HiddenAnimUtils {
    private static final long DURATION = 300;
    private final View mHideView;
    private final View mArrow;
    /**
     * The target open height: after opening, the view is left at exactly this height, so the value
     * must fit the content.
     */
    private final int mHeight;

    private HiddenAnimUtils(Context context, View hideView, View arrow, int height) {
        mHideView = hideView;
        mArrow = arrow;
        mHeight = height;
    }

    public static HiddenAnimUtils newInstance(Context context, View hideView, View arrow, int height) {
        return new HiddenAnimUtils(context, hideView, arrow, height);
    }

    public void toggle() {
        boolean open = mHideView.getVisibility() != View.VISIBLE;
        if (mArrow != null) {
            mArrow.animate().rotation(open ? 180 : 0).setDuration(DURATION).start();
        }
        if (open) {
            // Made visible before the animation starts, so the growing height shows from the first
            // frame.
            mHideView.setVisibility(View.VISIBLE);
        }
        ValueAnimator animator = open ? ValueAnimator.ofInt(0, mHeight) : ValueAnimator.ofInt(mHideView.getHeight(), 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = mHideView.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            mHideView.setLayoutParams(params);
            if (!open && params.height == 0) {
                // Setting GONE at zero makes the next toggle open the view again.
                mHideView.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
