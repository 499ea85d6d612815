/*
 * Both overloads build a PoiItem with an empty id. From a location fix, the title is the POI name
 * and the snippet is the address. From a reverse-geocode result, the point is the queried one, and
 * the title and snippet are both the formatted address.
 */
package cn.vallevan.fscj.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;

/** 把定位结果、逆地理编码结果变成地址列表里的一项 PoiItem */
public class DataConversionUtils {

    public static PoiItem changeToPoiItem(AMapLocation location) {
        LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
        return new PoiItem("", point, location.getPoiName(), location.getAddress());
    }

    public static PoiItem changeToPoiItem(RegeocodeResult result) {
        String address = result.getRegeocodeAddress().getFormatAddress();
        return new PoiItem("", result.getRegeocodeQuery().getPoint(), address, address);
    }
}
