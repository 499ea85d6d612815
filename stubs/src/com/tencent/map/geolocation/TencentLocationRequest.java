// Stand-in for the Tencent Location SDK (needs Tencent's positioning service): request options; only the
// update interval is used, by TencentLocationManager.requestLocationUpdates.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    long mInterval = 10000;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGps) {
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        return this;
    }
}
