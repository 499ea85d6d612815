// Stand-in for the AMap 3D map SDK (needs AMap's native renderer and tile servers): a camera move; a null part
// keeps the camera's current value.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final LatLng mTarget;
    final Float mZoom;

    CameraUpdate(LatLng target, Float zoom) {
        mTarget = target;
        mZoom = zoom;
    }
}
