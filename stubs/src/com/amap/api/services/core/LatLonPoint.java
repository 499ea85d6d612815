// Stand-in for the AMap search SDK (needs AMap's web services): a latitude/longitude pair.
package com.amap.api.services.core;

import java.io.Serializable;

public class LatLonPoint implements Serializable {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
