package cn.bravalin.module_base.utils;

public class LocationUtils {
    private static double EARTH_RADIUS = 6378.137;

    /**
     * 计算两个经纬度之间的距离
     *
     * @param lat1 第一个点的纬度
     * @param lng1 第一个点的经度
     * @param lat2 第二个点的纬度
     * @param lng2 第二个点的经度
     * @return 距离，单位米
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        //将两个纬度换成弧度radLat1、radLat2，a是两纬度弧度之差，b是两经度弧度之差
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        //Math.sin()的参数是弧度值，以Math.sin(α/2)为例，所以把经纬度换成弧度，再根据换算的公式算出两点之间的关系
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        //弧度乘以地球半径得到公里数，保留四位小数后乘以1000，返回的单位是米m
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        return s * 1000;
    }

    /**
     * 换成弧度
     *
     * @param d 角度
     * @return 弧度
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

}
