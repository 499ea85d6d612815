// Stand-in for the Tencent Location SDK (needs Tencent's positioning service): the listener the app implements.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
