/*
 * Haversine great-circle distance on a sphere of radius 6378.137 km, rounded half-up to two
 * decimals. Note that the arguments take longitude before latitude.
 */
package cn.vallevan.fscj.utils;

import java.math.BigDecimal;

/**
 * 两点间的球面距离
 */
public class Distance {

    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * 两个经纬度点之间的距离，单位千米，保留两位小数
     */
    public static Double formatDistanceKm(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        // Two points one degree of latitude apart on the same meridian give 0.01745 rad, which is
        // about 111.32 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return new BigDecimal(s * EARTH_RADIUS_KM).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
