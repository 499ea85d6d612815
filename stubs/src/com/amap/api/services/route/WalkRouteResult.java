// Stand-in for the AMap search SDK (needs AMap's web services): walking route answer (a type only).
package com.amap.api.services.route;

public class WalkRouteResult {
}
