// Stand-in for the Baidu map search SDK (needs Baidu's web services): reverse geocoding answer; the stand-in finds nothing, so it has no address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private String address;

    public String getAddress() {
        return address;
    }
}
