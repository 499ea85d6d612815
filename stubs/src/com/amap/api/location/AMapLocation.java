// Stand-in for the AMap location SDK (needs AMap's positioning service): one answer of AMapLocationClient, either a
// fix as the device's LocationManager gave it (error code 0) or an error. POI name, city and address need AMap's reverse
// geocoding, so they are null.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;

    AMapLocation(Location fix) {
        errorCode = 0;
        errorInfo = "success";
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
    }

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        latitude = 0;
        longitude = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPoiName() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getAddress() {
        return null;
    }
}
