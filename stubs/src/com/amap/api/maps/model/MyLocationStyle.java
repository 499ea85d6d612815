// Stand-in for the AMap 3D map SDK (needs AMap's native renderer and tile servers): how the my-location dot is
// drawn; nothing is drawn on the plain map view.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }
}
