/*
 * Base layout that infers the soft keyboard from how much of the bottom of the window is hidden,
 * checked on every global layout. It keeps the up or down state and the last height, so subclasses
 * get one callback per change. It also passes each new height to EmoticonsKeyboardUtils for panels
 * built later.
 */
package cn.vallevan.fscj.widget.emoji.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.vallevan.fscj.widget.emoji.utils.EmoticonsKeyboardUtils;

/**
 * Watches the soft keyboard from the window's visible frame: OnSoftPop(height) when it comes up,
 * OnSoftClose() when it goes, and onSoftKeyboardHeightChanged(height) when its height is new (the
 * height is also kept as the default panel height).
 */
public abstract class AutoHeightLayout extends FrameLayout {
    private boolean mSoftKeyboardPop;
    private int mSoftKeyboardHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = getRootView();
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            // The part of the root below the visible frame, e.g. a 2000 px root with the frame
            // ending at 1200 gives 800.
            int keyboardHeight = root.getHeight() - frame.bottom;
            // More than a quarter of the root counts as a keyboard, so 800 of 2000 does and a
            // smaller bottom inset does not; a root that has not been laid out yet never counts.
            boolean pop = root.getHeight() > 0 && keyboardHeight > root.getHeight() / 4;
            if (pop && !mSoftKeyboardPop) {
                mSoftKeyboardPop = true;
                // A height is stored and reported only when it has changed, and only at the moment
                // the keyboard comes up.
                if (keyboardHeight != mSoftKeyboardHeight) {
                    mSoftKeyboardHeight = keyboardHeight;
                    EmoticonsKeyboardUtils.setDefKeyboardHeight(keyboardHeight);
                    onSoftKeyboardHeightChanged(keyboardHeight);
                }
                OnSoftPop(keyboardHeight);
            } else if (!pop && mSoftKeyboardPop) {
                mSoftKeyboardPop = false;
                OnSoftClose();
            }
        }
    };

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and removed on detach, so no callbacks reach a detached
        // view.
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }

    public boolean isSoftKeyboardPop() {
        return mSoftKeyboardPop;
    }

    public abstract void onSoftKeyboardHeightChanged(int softKeyboardHeight);

    public void OnSoftPop(int height) {
    }

    public void OnSoftClose() {
    }
}
