// Stand-in for the Baidu location SDK (needs Baidu's positioning service): one answer of LocationClient, either a fix as the device's LocationManager gave it (type 61) or no fix
// (type 62, no coordinates).
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(Location fix) {
        locType = 61;
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
    }

    BDLocation() {
        locType = 62;
        latitude = 0;
        longitude = 0;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
