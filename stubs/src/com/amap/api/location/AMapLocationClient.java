// Stand-in for the AMap location SDK (needs AMap's positioning service): fixes come from the device's own
// android.location.LocationManager, delivered on the main thread. startLocation answers with the last known fix or
// an error (12 without a location permission, 4 without a fix), then, unless once-only, with each new fix until
// stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.geolocation.DeviceLocation;

public class AMapLocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private LocationListener mUpdates;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        stopLocation();
        mHandler.post(() -> {
            Location fix = DeviceLocation.lastKnown(mContext);
            if (fix != null) {
                deliver(new AMapLocation(fix));
            } else if (!DeviceLocation.isPermitted(mContext)) {
                deliver(new AMapLocation(12, "no location permission"));
            } else {
                deliver(new AMapLocation(4, "no location from the device"));
            }
        });
        if (!mOption.mOnceLocation) {
            LocationListener updates = fix -> deliver(new AMapLocation(fix));
            if (DeviceLocation.requestUpdates(mContext, mOption.mInterval, updates)) {
                mUpdates = updates;
            }
        }
    }

    public void stopLocation() {
        mHandler.removeCallbacksAndMessages(null);
        if (mUpdates != null) {
            DeviceLocation.removeUpdates(mContext, mUpdates);
            mUpdates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void deliver(AMapLocation location) {
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }
}
