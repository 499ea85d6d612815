// Stand-in for the Baidu location SDK (needs Baidu's positioning service): fixes come from the device's own android.location.LocationManager, delivered on the main thread. start
// answers with the last known fix or with no fix (see BDLocation), then, with a scan span of 1000 ms or more, with
// each new fix until stop.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.geolocation.DeviceLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private LocationListener mUpdates;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        stop();
        mHandler.post(() -> {
            Location fix = DeviceLocation.lastKnown(mContext);
            deliver(fix != null ? new BDLocation(fix) : new BDLocation());
        });
        if (mOption.mScanSpan >= 1000) {
            LocationListener updates = fix -> deliver(new BDLocation(fix));
            if (DeviceLocation.requestUpdates(mContext, mOption.mScanSpan, updates)) {
                mUpdates = updates;
            }
        }
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
        if (mUpdates != null) {
            DeviceLocation.removeUpdates(mContext, mUpdates);
            mUpdates = null;
        }
    }

    private void deliver(BDLocation location) {
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
