// Replacement for EasyFloat (not served by any registry here): a float is a layout added on top of an activity's
// content (its decor view), found again by activity and tag, draggable, and moved to the side its SidePattern names.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class EasyFloat {

    private static final String TAG_PREFIX = "EasyFloat:";
    /** Nothing to set up: each float lives in its own activity's window. */
    public static void init(Application application, boolean isDebug) {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** The float's root view, or null when the activity has no float with this tag. */
    public static View getFloatView(Activity activity, String tag) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView().findViewWithTag(TAG_PREFIX + tag);
    }

    /** Whether the float is visible; null when there is no such float. */
    public static Boolean isShow(Activity activity, String tag) {
        View view = getFloatView(activity, tag);
        return view == null ? null : view.getVisibility() == View.VISIBLE;
    }

    public static void hide(Activity activity, String tag) {
        View view = getFloatView(activity, tag);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Removes the float from its activity, if there is one with this tag. */
    public static void dismiss(Activity activity, String tag) {
        View view = getFloatView(activity, tag);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private String mTag = "default";
        private SidePattern mSidePattern = SidePattern.DEFAULT;
        private int mGravity = Gravity.START | Gravity.TOP;
        private int mOffsetX, mOffsetY;
        private int mLayoutId;
        private OnInvokeView mInvokeView;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            mSidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            mGravity = gravity;
            mOffsetX = offsetX;
            mOffsetY = offsetY;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            mLayoutId = layoutId;
            mInvokeView = invokeView;
            return this;
        }

        /** Adds the float, or shows it again if the activity already has one with this tag. */
        public void show() {
            View old = getFloatView(mActivity, mTag);
            if (old != null) {
                old.setVisibility(View.VISIBLE);
                return;
            }
            ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
            DragFrame frame = new DragFrame(mActivity, mSidePattern);
            frame.setTag(TAG_PREFIX + mTag);
            View content = LayoutInflater.from(mActivity).inflate(mLayoutId, frame, false);
            frame.addView(content);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mGravity);
            frame.setTranslationX(mOffsetX);
            frame.setTranslationY(mOffsetY);
            decor.addView(frame, lp);
            if (mInvokeView != null) {
                mInvokeView.invoke(content);
            }
        }
    }

    /** Moves with a drag (taps still reach the layout inside) and settles at the side its pattern names. */
    private static class DragFrame extends FrameLayout {
        private final SidePattern mSidePattern;
        private final int mTouchSlop;
        private float mDownX, mDownY, mStartTx, mStartTy;
        private boolean mDragging;

        DragFrame(Context context, SidePattern sidePattern) {
            super(context);
            mSidePattern = sidePattern;
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mStartTx = getTranslationX();
                mStartTy = getTranslationY();
                mDragging = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                mDragging = Math.hypot(ev.getRawX() - mDownX, ev.getRawY() - mDownY) > mTouchSlop;
            }
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    setTranslationX(mStartTx + ev.getRawX() - mDownX);
                    setTranslationY(mStartTy + ev.getRawY() - mDownY);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mSidePattern == SidePattern.RESULT_RIGHT && getParent() instanceof View) {
                        float right = ((View) getParent()).getWidth() - getWidth();
                        animate().translationX(right - getLeft()).setDuration(200).start();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
