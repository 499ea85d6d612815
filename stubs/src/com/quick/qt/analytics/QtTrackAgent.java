// Stand-in for QuickTracking (needs its tracking server): calls are accepted, nothing is sent.
package com.quick.qt.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Arguments are dropped here; QuickTracking's agent records pages, profiles and events for upload.
 */
public class QtTrackAgent {
    public static void setPageCollectionMode(MobclickAgent.PageMode mode) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void registerGlobalProperties(Context context, Map<String, Object> properties) {
    }

    public static void onPageStart(String page) {
    }

    public static void setPageProperty(Context context, String page, Map<String, Object> properties) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params, String page) {
    }
}
