// Stand-in for QuickTracking (needs its tracking server): calls are accepted, nothing is sent.
package com.quick.qt.commonsdk;

import android.content.Context;

public class QtConfigure {
    public static void resetStorePath() {
    }

    public static void setCustomDomain(String primary, String standby) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
