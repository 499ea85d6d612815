// Stand-in for the AMap location SDK (needs AMap's positioning service): the listener the app implements.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
