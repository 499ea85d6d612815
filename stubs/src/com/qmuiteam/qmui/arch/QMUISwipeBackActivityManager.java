// Replacement for QMUI arch (com.qmuiteam:arch, not served by any registry here): keeps the list of live activities,
// so a QMUIActivity can tell whether it is the last one and whether there is one below it to swipe back to.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class QMUISwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {

    private static QMUISwipeBackActivityManager sInstance;
    private static Application sApplication;
    private final List<Activity> mActivities = new ArrayList<>();

    /** One list per application object (a process that makes a new one, as test runs do, starts a new list). */
    public static void init(Application application) {
        if (sInstance == null || sApplication != application) {
            sInstance = new QMUISwipeBackActivityManager();
            sApplication = application;
            application.registerActivityLifecycleCallbacks(sInstance);
        }
    }

    public static QMUISwipeBackActivityManager getInstance() {
        return sInstance;
    }

    /** True when another live activity lies below the top one. */
    public boolean canSwipeBack() {
        return mActivities.size() > 1;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
}
