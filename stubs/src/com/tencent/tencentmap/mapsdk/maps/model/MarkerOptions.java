// Stand-in for the Tencent Maps SDK (needs Tencent's map renderer and tile servers): where a new marker goes; icon
// and dragging mean nothing on the plain map view.
package com.tencent.tencentmap.mapsdk.maps.model;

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
