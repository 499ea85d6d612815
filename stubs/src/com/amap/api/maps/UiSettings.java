// Stand-in for the AMap 3D map SDK (needs AMap's native renderer and tile servers): map control switches; the plain
// map view shows no controls.
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setZoomPosition(int position) {
    }
}
