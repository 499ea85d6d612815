// Replacement for XUpdate (com.xuexiang.xupdate, not served by any registry here): own code written from the
// project's callers. Holds the global setup (http service, parser, prompter, failure listener, flags) read by
// UpdateManager.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;

public class XUpdate {

    private static final XUpdate INSTANCE = new XUpdate();

    Application mContext;
    boolean mDebug;
    boolean mWifiOnly;
    boolean mGet = true;
    OnUpdateFailureListener mFailureListener;
    IUpdateHttpService mHttpService;
    IUpdateParser mParser;
    IUpdatePrompter mPrompter;

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    /** Logs each step of a check to logcat. */
    public XUpdate debug(boolean debug) {
        mDebug = debug;
        return this;
    }

    /** When true, a check fails with CHECK_NO_WIFI unless Wi-Fi is connected. */
    public XUpdate isWifiOnly(boolean wifiOnly) {
        mWifiOnly = wifiOnly;
        return this;
    }

    /** Checks with asyncGet when true, asyncPost when false. */
    public XUpdate isGet(boolean get) {
        mGet = get;
        return this;
    }

    /** Only the prompted mode exists: downloading and installing without the prompter is not supported. */
    public XUpdate isAutoMode(boolean autoMode) {
        if (autoMode) {
            throw new UnsupportedOperationException("auto mode is not supported");
        }
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mFailureListener = listener;
        return this;
    }

    /** Silent install needs system rights this replacement does not have; only false is accepted. */
    public XUpdate supportSilentInstall(boolean silentInstall) {
        if (silentInstall) {
            throw new UnsupportedOperationException("silent install is not supported");
        }
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        mHttpService = httpService;
        return this;
    }

    public XUpdate setIUpdateParser(IUpdateParser parser) {
        mParser = parser;
        return this;
    }

    public XUpdate setIUpdatePrompter(IUpdatePrompter prompter) {
        mPrompter = prompter;
        return this;
    }

    public void init(Application application) {
        mContext = application;
    }

    /** The application given to init(). */
    public static Context getContext() {
        return INSTANCE.mContext;
    }
}
