// Stand-in for the AMap location SDK (needs AMap's positioning service): client options; only the interval and
// once-only setting are used, the rest concern AMap's own positioning.
package com.amap.api.location;

public class AMapLocationClientOption {

    long mInterval = 2000;
    boolean mOnceLocation;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setHttpTimeOut(long timeOut) {
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
    }

    public void setSensorEnable(boolean sensorEnable) {
    }

    public void setWifiScan(boolean wifiScan) {
    }

    public void setMockEnable(boolean mockEnable) {
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public enum AMapLocationMode {
        Battery_Saving
    }

    public enum AMapLocationProtocol {
        HTTP
    }
}
