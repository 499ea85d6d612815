// Stand-in for the Tencent location search SDK (needs Tencent's web services): keyword suggestion query.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SuggestionParam {

    public SuggestionParam(String keyword, String region) {
    }

    public SuggestionParam pageIndex(int pageIndex) {
        return this;
    }

    public SuggestionParam pageSize(int pageSize) {
        return this;
    }

    public SuggestionParam location(LatLng location) {
        return this;
    }
}
