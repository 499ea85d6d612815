/*
 * Detects the soft keyboard opening or closing by watching the window's visible height on each
 * global layout of the decor view. The first layout only records a baseline; after that a drop of
 * more than 200 px is reported as a show and a rise of more than 200 px as a hide, each with the
 * size of the change, and the new height becomes the baseline. Every setListener call builds a new
 * instance, kept alive by the observer it registers.
 */
package cn.vallevan.fscj.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起的监听：按页面可见区域高度的变化判断，变化超过 200 像素视为键盘弹出或收起
 */
public class SoftKeyBoardListener {

    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View mRootView;
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (mListener == null || mRootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // E.g. a baseline of 2000 px falling to 1200 reports keyBoardShow(800); a change
                // of 200 px or less leaves the baseline unchanged.
                if (mRootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    mListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                    mRootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - mRootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    mListener.keyBoardHide(visibleHeight - mRootViewVisibleHeight);
                    mRootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).mListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
