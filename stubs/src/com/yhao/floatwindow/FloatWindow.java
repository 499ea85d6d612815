// Replacement for com.yhao.floatwindow (not served by any registry here): one app-wide float. While shown it sits on
// top of the resumed activity's content (never on the desktop) and follows the user from activity to activity,
// except into those the filter leaves out.
package com.yhao.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps at most one float, added as a child of the decor view of the resumed activity and moved
 * there again on each onActivityResumed while shown. The library instead adds its view as a window
 * of its own through WindowManager, so there it can stay on screen when no activity of the app is
 * in front, which this float never does.
 */
public class FloatWindow implements Application.ActivityLifecycleCallbacks {

    private static FloatWindow sInstance;

    private final Application mApplication;
    private final View mView;
    private final int mWidth, mHeight, mX, mY;
    private final boolean mFilterShow;
    private final List<Class<?>> mFilterActivities;
    private boolean mShowing;

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    /** The float built last, or null. */
    public static FloatWindow get() {
        return sInstance;
    }

    public static void destroy() {
        if (sInstance != null) {
            sInstance.hide();
            sInstance.mApplication.unregisterActivityLifecycleCallbacks(sInstance);
            sInstance = null;
        }
    }

    private FloatWindow(Builder b) {
        mApplication = (Application) b.mContext;
        mView = b.mView;
        mWidth = b.mWidth;
        mHeight = b.mHeight;
        mX = b.mX;
        mY = b.mY;
        mFilterShow = b.mFilterShow;
        mFilterActivities = b.mFilterActivities;
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    public void show() {
        mShowing = true;
        attachTo(ActivityUtils.getTopActivity());
    }

    public void hide() {
        mShowing = false;
        detach();
    }

    public boolean isShowing() {
        return mShowing;
    }

    private boolean allowedIn(Activity activity) {
        if (mFilterActivities == null) {
            return true;
        }
        return mFilterActivities.contains(activity.getClass()) == mFilterShow;
    }

    private void detach() {
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    private void attachTo(Activity activity) {
        detach();
        if (activity == null || activity.isFinishing() || !allowedIn(activity)) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.START | Gravity.TOP);
        lp.leftMargin = mX;
        lp.topMargin = mY;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mView, lp);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mShowing) {
            attachTo(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mView.getParent() == activity.getWindow().getDecorView()) {
            detach();
        }
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT, mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mX, mY;
        private boolean mFilterShow;
        private List<Class<?>> mFilterActivities;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setX(int x) {
            mX = x;
            return this;
        }

        public Builder setY(int y) {
            mY = y;
            return this;
        }

        /** Only false is honoured: this float never shows outside the app's own activities. */
        public Builder setDesktopShow(boolean show) {
            return this;
        }

        /** show true: only in these activities; show false: in all but these. */
        public Builder setFilter(boolean show, Class<?>... activities) {
            mFilterShow = show;
            mFilterActivities = Arrays.asList(activities);
            return this;
        }

        public void build() {
            destroy();
            sInstance = new FloatWindow(this);
        }
    }
}
