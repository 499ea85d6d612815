// Stand-in for StarrySky (not served by any registry here): the installed player and the app's
// live activities.
package com.lzx.starrysky;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lzx.starrysky.control.PlayerControl;

import java.util.ArrayList;
import java.util.List;

public class StarrySky {
    private static PlayerControl sControl;
    private static final List<Activity> sActivities = new ArrayList<>();

    static void install(Application application, PlayerControl control) {
        if (sControl == null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) { sActivities.add(a); }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { sActivities.remove(a); }
            });
        } else {
            sControl.stopMusic();
        }
        sControl = control;
    }

    /** null until StarrySkyInstall...apply() has run. */
    public static PlayerControl with() {
        return sControl;
    }

    public static List<Activity> getActivityStack() {
        return new ArrayList<>(sActivities);
    }
}
