// Stand-in for the AMap search SDK (needs AMap's web services): reverse geocoding answer; the stand-in search never makes one.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeAddress regeocodeAddress;
    private RegeocodeQuery regeocodeQuery;

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return regeocodeQuery;
    }
}
