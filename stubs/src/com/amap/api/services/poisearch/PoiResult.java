// Stand-in for the AMap search SDK (needs AMap's web services): POI search answer: the query it answers, no pages and no places.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {

    private final PoiSearch.Query query;

    PoiResult(PoiSearch.Query query) {
        this.query = query;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public int getPageCount() {
        return 0;
    }

    public ArrayList<PoiItem> getPois() {
        return new ArrayList<>();
    }
}
