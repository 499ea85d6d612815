// Stand-in for the AMap 3D map SDK (needs AMap's native renderer and tile servers): where the camera looks; the
// target is null until something moves the camera to a place.
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
