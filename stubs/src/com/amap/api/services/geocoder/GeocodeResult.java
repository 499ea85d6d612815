// Stand-in for the AMap search SDK (needs AMap's web services): geocoding answer (a type of the listener only).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
