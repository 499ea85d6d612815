// Stand-in for the AMap search SDK (needs AMap's web services): one input tip. The stand-in search finds none, so it carries nothing of its own.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

public class Tip implements Serializable {

    private String name;
    private String address;
    private LatLonPoint point;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
