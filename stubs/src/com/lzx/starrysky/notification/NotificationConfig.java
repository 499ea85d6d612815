// Stand-in for StarrySky (not served by any registry here): what a tap on the player notification
// opens. Pending-intent mode 1 sends a broadcast to the target class, any other mode starts it as an
// activity; the intent carries "songInfo" and "bundleInfo".
package com.lzx.starrysky.notification;

import android.os.Bundle;

public class NotificationConfig {
    private final String mTargetClass;
    private final Bundle mTargetClassBundle;
    private final int mPendingIntentMode;

    private NotificationConfig(Builder builder) {
        mTargetClass = builder.mTargetClass;
        mTargetClassBundle = builder.mTargetClassBundle;
        mPendingIntentMode = builder.mPendingIntentMode;
    }

    public String getTargetClass() {
        return mTargetClass;
    }

    public Bundle getTargetClassBundle() {
        return mTargetClassBundle;
    }

    public int getPendingIntentMode() {
        return mPendingIntentMode;
    }

    public static class Builder {
        private String mTargetClass;
        private Bundle mTargetClassBundle;
        private int mPendingIntentMode;

        public Builder setTargetClass(String targetClass) {
            mTargetClass = targetClass;
            return this;
        }

        public Builder setTargetClassBundle(Bundle bundle) {
            mTargetClassBundle = bundle;
            return this;
        }

        public Builder setPendingIntentMode(int mode) {
            mPendingIntentMode = mode;
            return this;
        }

        public NotificationConfig build() {
            return new NotificationConfig(this);
        }
    }
}
