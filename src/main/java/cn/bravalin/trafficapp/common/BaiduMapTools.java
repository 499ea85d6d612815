/*
 * Turns repeated device location fixes into addresses and posts each one to the caller's Handler.
 * The constructor starts a LocationClient that polls every 3000 ms with GPS on and bd09ll
 * coordinates. Each fix goes to locationListener, which asks the GeoCoder for a reverse geocode.
 * geoCodelistener then forwards the resulting address through runHandler as a
 * Constant.LOCATION_SUCCEED message. Updates keep coming until destroyBaiduMap stops the client
 * and releases the GeoCoder.
 */
package cn.bravalin.trafficapp.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.bravalin.trafficapp.util.Constant;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class BaiduMapTools {
    // 定位相关
    private LocationClient mLocClient = null;
    private GeoCoder mGeoCoder = null;
    private Handler mHandler;

    public BaiduMapTools(Context context, Handler handler) {
        this.mHandler = handler;

        // 初始化地理编码搜索模块，设置结果监听者
        mGeoCoder = GeoCoder.newInstance();
        // The GeoCoder is set up before the location client starts, because locationListener uses
        // mGeoCoder as soon as the first fix arrives.
        mGeoCoder.setOnGetGeoCodeResultListener(geoCodelistener);

        // 定位初始化
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // One fix every 3000 ms means the caller can get an address message roughly every three
        // seconds while the client runs.
        option.setScanSpan(3000);
        option.setCoorType("bd09ll"); // 设置坐标类型
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Location updates are unregistered and stopped before the GeoCoder is destroyed; the null
     * checks let this run even if a field was never set.
     */
    public void destroyBaiduMap(){
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(locationListener);
            mLocClient.stop();
        }
        if (mGeoCoder != null)
            mGeoCoder.destroy();
    }

    /*********************************************************************************
     * 百度地图相关
     */
    BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is dropped; otherwise its latitude and longitude become a LatLng for a
            // reverse geocode, and the answer comes back later in onGetReverseGeoCodeResult.
            if (location != null) {
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        }

    };

    OnGetGeoCoderResultListener geoCodelistener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            } else {
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null
                    && result.error == SearchResult.ERRORNO.NO_ERROR) {
            } else {
            }
            // The address is sent whenever a result object exists, even when its error code is not
            // NO_ERROR.
            if (result != null)
                runHandler(result.getAddress());
        }

    };
    // 将反地理编码得到的地址发送给调用方
    private void runHandler(String string){
        // The message carries LOCATION_SUCCEED in what and the address string in obj; a null
        // mHandler would make sendMessage throw a NullPointerException.
        Message msg = new Message();
        msg.what = Constant.LOCATION_SUCCEED;
        msg.obj = string;
        mHandler.sendMessage(msg);
    }
}
