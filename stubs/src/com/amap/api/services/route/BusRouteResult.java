// Stand-in for the AMap search SDK (needs AMap's web services): bus route answer (a type only).
package com.amap.api.services.route;

public class BusRouteResult {
}
