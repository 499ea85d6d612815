// Stand-in for the AMap search SDK (needs AMap's web services): the address part of a reverse geocoding answer.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final List<PoiItem> pois = new ArrayList<>();
    private String formatAddress;

    public String getFormatAddress() {
        return formatAddress;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
