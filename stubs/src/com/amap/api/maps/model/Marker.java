// Stand-in for the AMap 3D map SDK (needs AMap's native renderer and tile servers): a marker kept by AMap.
package com.amap.api.maps.model;

public class Marker {

    private LatLng mPosition;
    private boolean mVisible = true;

    public Marker(MarkerOptions options) {
        mPosition = options.mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
