// Stand-in for the Tencent Location SDK (needs Tencent's positioning service): fixes come from the device's own
// android.location.LocationManager, delivered on the main thread. Without the user's privacy consent, a location
// permission or a fix, the listener gets a null location and a non-zero error code. The coordinate type is kept but
// not applied: fixes stay as the device reports them.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {

    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static final int ERROR_NO_CONSENT = 1;
    private static final int ERROR_NO_PERMISSION = 2;
    private static final int ERROR_NO_FIX = 4;

    private static TencentLocationManager sInstance;
    private static boolean sUserAgreePrivacy;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, LocationListener> mUpdates = new HashMap<>();
    private int mCoordinateType;

    private TencentLocationManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        // one per application (a new one when the application changes, as between test runs)
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new TencentLocationManager(context);
        }
        return sInstance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        sUserAgreePrivacy = agree;
    }

    public void setCoordinateType(int coordinateType) {
        mCoordinateType = coordinateType;
    }

    /** Answers once with the device's last known fix, or with an error. */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        Handler handler = looper == mHandler.getLooper() ? mHandler : new Handler(looper);
        postCurrent(handler, listener);
        return 0;
    }

    /** Answers with the last known fix (or an error), then with each new fix until removeUpdates. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        postCurrent(mHandler, listener);
        if (sUserAgreePrivacy) {
            LocationListener updates = fix -> listener.onLocationChanged(new TencentLocation(mContext, fix), TencentLocation.ERROR_OK, "OK");
            if (DeviceLocation.requestUpdates(mContext, request.mInterval, updates)) {
                mUpdates.put(listener, updates);
            }
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        mHandler.removeCallbacksAndMessages(listener);
        LocationListener updates = mUpdates.remove(listener);
        if (updates != null) {
            DeviceLocation.removeUpdates(mContext, updates);
        }
    }

    private void postCurrent(Handler handler, final TencentLocationListener listener) {
        handler.postAtTime(() -> {
            Location fix = sUserAgreePrivacy ? DeviceLocation.lastKnown(mContext) : null;
            if (fix != null) {
                listener.onLocationChanged(new TencentLocation(mContext, fix), TencentLocation.ERROR_OK, "OK");
            } else if (!sUserAgreePrivacy) {
                listener.onLocationChanged(null, ERROR_NO_CONSENT, "user has not agreed to the privacy policy");
            } else if (!DeviceLocation.isPermitted(mContext)) {
                listener.onLocationChanged(null, ERROR_NO_PERMISSION, "no location permission");
            } else {
                listener.onLocationChanged(null, ERROR_NO_FIX, "no location from the device");
            }
        }, listener, SystemClock.uptimeMillis());
    }
}
