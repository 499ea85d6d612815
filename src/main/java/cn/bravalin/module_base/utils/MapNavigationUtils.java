/*
 * Opens driving directions to a coordinate in one of three external map apps. gotoMap picks the
 * app by the product code. Each target method first checks that its package is installed; if not,
 * it shows a short toast and stops. Otherwise it builds that app's URI scheme, restricts an
 * ACTION_VIEW intent to the package, and starts it from the current top activity.
 */
package cn.bravalin.module_base.utils;

import android.content.Intent;
import android.net.Uri;

import cn.bravalin.module_base.utils.tip.CjToast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

public class MapNavigationUtils {

    public static void gotoMap(int product, Double latitude, Double longitude, String name) {
        // Only the codes 0, 1 and 2 are handled. Any other value does nothing and shows no toast.
        switch (product) {
            case 0:
                gotoBaiDuMap(latitude, longitude, name);
                break;
            case 1:
                goToGaodeMap(latitude, longitude, name);
                break;
            case 2:
                goToTencentMap(latitude, longitude, name);
                break;
        }
    }

    private static boolean isInstall(String pkg) {
        return AppUtils.isAppInstalled(pkg);
    }

    private static void gotoBaiDuMap(Double latitude, Double longitude, String name) {

        if (!isInstall("com.baidu.BaiduMap")) {
            CjToast.showShort("请先安装百度地图客户端");
            return;
        }

        // The boxed coordinates are appended as text in latitude,longitude order. The name goes
        // through Uri.encode so that characters such as spaces, "&" or "|" stay inside the
        // parameter. src carries this app's package name.
        StringBuffer stringBuffer = new StringBuffer()
                .append("baidumap://map/direction?destination=latlng:")
                .append(latitude).append(",").append(longitude)
                .append("|name:").append(Uri.encode(name))  //终点
                .append("&mode=").append("driving")// 导航路线方式
                .append("&src=").append(AppUtils.getAppPackageName());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        //将功能Scheme以URI的方式传入data
        intent.setPackage("com.baidu.BaiduMap");
        //启动该页面即可
        ActivityUtils.getTopActivity().startActivity(intent);
    }


    private static void goToGaodeMap(Double latitude, Double longitude, String name) {

        if (!isInstall("com.autonavi.minimap")) {
            CjToast.showShort("请先安装高德地图客户端");
            return;
        }

        // sourceApplication is the app's display name, appended without encoding. dev and t are
        // appended as fixed values, and the destination name is encoded.
        StringBuffer stringBuffer = new StringBuffer()
                .append("amapuri://route/plan/?")
                .append("sourceApplication=").append(AppUtils.getAppName())
                .append("&dlat=").append(latitude)
                .append("&dlon=").append(longitude)
                .append("&dname=").append(Uri.encode(name))
                .append("&dev=").append(0)
                .append("&t=").append(3);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        //将功能Scheme以URI的方式传入data
        intent.setPackage("com.autonavi.minimap");
        //启动该页面即可
        ActivityUtils.getTopActivity().startActivity(intent);
    }



    private static void goToTencentMap(Double mLatitude, Double mLongitude, String mPosition) {
        if (!isInstall("com.tencent.map")) {
            CjToast.showShort("请先安装腾讯地图客户端");
            return;
        }
        // tocoord takes "latitude,longitude", and "to" takes the encoded position name.
        StringBuffer stringBuffer = new StringBuffer()
                .append("qqmap://map/routeplan?")
                .append("type=drive")
                .append("&tocoord=").append(mLatitude)
                .append(",").append(mLongitude)
                .append("&to=").append(Uri.encode(mPosition));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        //将功能Scheme以URI的方式传入data
        intent.setPackage("com.tencent.map");
        //启动该页面即可
        ActivityUtils.getTopActivity().startActivity(intent);
    }
}
