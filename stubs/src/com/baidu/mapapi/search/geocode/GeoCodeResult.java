// Stand-in for the Baidu map search SDK (needs Baidu's web services): geocoding answer (a type of the listener only).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
