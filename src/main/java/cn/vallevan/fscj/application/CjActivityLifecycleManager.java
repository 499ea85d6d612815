/*
 * A single eagerly created instance, registered by init, keeps a list of activities in creation
 * order. Each activity is added when created and removed when destroyed. Only those two callbacks
 * do anything; the rest are empty to satisfy the interface.
 */
package cn.vallevan.fscj.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * activity 堆栈管理：登记应用里创建、尚未销毁的页面
 */
public class CjActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static final CjActivityLifecycleManager sInstance = new CjActivityLifecycleManager();

    /**
     * Holds strong references until onActivityDestroyed; lifecycle callbacks arrive on the main
     * thread.
     */
    private final List<Activity> mActivityList = new ArrayList<>();

    public static CjActivityLifecycleManager get() {
        return sInstance;
    }

    /**
     * Call this once: each extra registration makes every activity be added again.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityList.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityList.remove(activity);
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
