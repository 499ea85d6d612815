// Stand-in for the AMap search SDK (needs AMap's web services): traffic state of a stretch of road (a type only).
package com.amap.api.services.route;

public class TMC {
}
