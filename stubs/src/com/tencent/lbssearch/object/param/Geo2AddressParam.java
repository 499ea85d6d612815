// Stand-in for the Tencent location search SDK (needs Tencent's web services): reverse geocoding query.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Drops the location and every poi option, which the real SDK sends with its query; each setter
 * only returns this.
 */
public class Geo2AddressParam {

    public Geo2AddressParam(LatLng location) {
    }

    public Geo2AddressParam get_poi(boolean getPoi) {
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions poiOptions) {
        return this;
    }

    public static class PoiOptions {

        public PoiOptions setPolicy(int policy) {
            return this;
        }

        public PoiOptions setRadius(int radius) {
            return this;
        }

        public PoiOptions setPageIndex(int pageIndex) {
            return this;
        }

        public PoiOptions setPageSize(int pageSize) {
            return this;
        }
    }
}
