// Stand-in for the Tencent Maps SDK (needs Tencent's map renderer and tile servers): a marker kept by TencentMap.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {

    private LatLng mPosition;

    public Marker(MarkerOptions options) {
        mPosition = options.mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }
}
