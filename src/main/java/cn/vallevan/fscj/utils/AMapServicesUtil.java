/*
 * Copies a map LatLng's latitude and longitude, unchanged, into the LatLonPoint type that the AMap
 * search services take.
 */
package cn.vallevan.fscj.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/** 地图坐标与搜索坐标的转换 */
public class AMapServicesUtil {

    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
