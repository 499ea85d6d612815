// Stand-in for the AMap search SDK (needs AMap's web services): a city a route step passes (a type only).
package com.amap.api.services.route;

public class RouteSearchCity {
}
