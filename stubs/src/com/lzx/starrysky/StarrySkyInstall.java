// Stand-in for StarrySky (not served by any registry here): the install chain. Debug, WorkManager,
// cache, focus, image-loader and notification-type settings are taken and not used: playback is
// android.media.MediaPlayer streaming from the URL, with a plain notification.
package com.lzx.starrysky;

import android.app.Application;

import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.notification.NotificationConfig;
import com.lzx.starrysky.notification.imageloader.GlideImageLoader;

public class StarrySkyInstall {
    private final Application mApplication;
    private boolean mNotificationSwitch;
    private NotificationConfig mNotificationConfig;

    private StarrySkyInstall(Application application) {
        mApplication = application;
    }

    public static StarrySkyInstall init(Application application) {
        return new StarrySkyInstall(application);
    }

    public StarrySkyInstall setDebug(boolean debug) { return this; }
    public StarrySkyInstall startForegroundByWorkManager(boolean use) { return this; }
    public StarrySkyInstall setOpenCache(boolean open) { return this; }
    public StarrySkyInstall setAutoManagerFocus(boolean auto) { return this; }
    public StarrySkyInstall setCacheMaxBytes(long bytes) { return this; }
    public StarrySkyInstall setImageLoader(GlideImageLoader loader) { return this; }
    public StarrySkyInstall setNotificationType(int type) { return this; }

    public StarrySkyInstall setNotificationSwitch(boolean on) {
        mNotificationSwitch = on;
        return this;
    }

    public StarrySkyInstall setNotificationConfig(NotificationConfig config) {
        mNotificationConfig = config;
        return this;
    }

    public void apply() {
        StarrySky.install(mApplication,
                new PlayerControl(mApplication, mNotificationSwitch ? mNotificationConfig : null));
    }
}
