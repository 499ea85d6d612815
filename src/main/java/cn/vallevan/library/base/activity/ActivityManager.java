/*
 * Keeps one process-wide stack of activities. add() appends, so the newest is the last element,
 * and both currentActivity() and current2Activity() read from the end. popActivity removes before
 * finishing, so the later removeActivity from onDestroy finds nothing left to remove.
 */
package cn.vallevan.library.base.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 旧版页面的栈：BaseActivity 创建时入栈、销毁时出栈
 */
public class ActivityManager {

    private static final ActivityManager sInstance = new ActivityManager();
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static ActivityManager getActivityManager() {
        return sInstance;
    }

    public void pushActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /**
     * 只从栈中移除，不结束页面
     */
    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 结束页面并移出栈
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 栈顶页面，栈空时为 null
     */
    public Activity currentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    /**
     * 栈顶下面的一个页面（即当前页面的上一页），没有时为 null
     */
    public Activity current2Activity() {
        int size = mActivityStack.size();
        // With A, B and C pushed in that order, size is 3 and index 1 gives B.
        return size < 2 ? null : mActivityStack.get(size - 2);
    }

    /**
     * 结束除 cls 类之外的所有页面
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        // Iterates a copy because popActivity removes from the stack; matching is by exact class,
        // so subclasses of cls are finished too.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (!activity.getClass().equals(cls)) {
                popActivity(activity);
            }
        }
    }
}
