// Stand-in for the AMap 3D map SDK (needs AMap's native renderer and tile servers): where a new marker goes; icon
// and dragging mean nothing on the plain map view.
package com.amap.api.maps.model;

public class MarkerOptions {

    LatLng mPosition;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
