// Stand-in for the Tencent location search SDK (needs Tencent's web services): one place of a search answer.
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {

    public String title;
    public String address;
    public float _distance;
    public LatLng latLng;
}
