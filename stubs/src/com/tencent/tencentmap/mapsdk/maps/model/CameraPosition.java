// Stand-in for the Tencent Maps SDK (needs Tencent's map renderer and tile servers): where the camera looks.
package com.tencent.tencentmap.mapsdk.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
