/*
 * Keeps a started service that reports the device position for a set of errand orders. Each start
 * passes an ErrandOrderBean whose order list decides whether reporting runs. While it runs, a
 * countdown timer requests one fresh Tencent location fix about every five seconds. Each
 * successful fix is stored as the user's current location and then POSTed once per order number,
 * with the bean's token as the Authorization header. An empty or missing order list, or destroying
 * the service, stops the timer and removes location updates.
 */
package cn.vallevan.fscj.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import cn.bravalin.module_base.network.HostConfig;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.network.callback.JsonConvert;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.base.manager.CjUserInfoManager;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.web.ErrandOrderBean;
import cn.vallevan.fscj.widget.countdownview.CustomCountDownTimer;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;

import java.util.HashMap;

import okhttp3.Response;

public class UploadLocationService extends Service implements TencentLocationListener {
    private final String mTag = "UploadLocationService";
    /**
     * A single instance is overwritten on every fix and handed to CjUserInfoManager, so the stored
     * object is the same one each time.
     */
    private LocationBean mLocationBean = new LocationBean();
    private final TencentLocationRequest request = TencentLocationRequest.create().setInterval(5000)
            .setAllowGPS(true)//是否允许 GPS 定位
            .setRequestLevel(3);
    /**
     * This field is kept across starts, so a restart with a null intent reuses the previous order
     * bean.
     */
    private  ErrandOrderBean mOrderBean;
    private final int countTime = 5;
    private final int intervalTime = 1;

    private boolean mIsStartLocation;
    /**
     * Stays true until the first real start, and is set back to true whenever reporting is
     * switched off, so the next non-empty start asks for a fix at once.
     */
    private boolean mIsFirstStartLocation = true;

    /**
     * The timer runs for 5 × 1000 = 5000 ms with 1000 ms ticks; onTick does nothing, so only
     * onFinish drives the location loop.
     */
    private final CustomCountDownTimer mCustomCountDownTimer = new CustomCountDownTimer(countTime*1000, intervalTime * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            startLocation();
            // The timer is re-armed only while reporting is enabled, so clearing mIsStartLocation
            // ends the loop after the current cycle's fix request.
            if (mIsStartLocation){
                mCustomCountDownTimer.start();
            }
        }
    };

    public UploadLocationService() {
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Privacy consent is granted to both the location SDK and the map SDK when the service is
        // created, before startLocation can run.
        TencentLocationManager.setUserAgreePrivacy(true);
        TencentMapInitializer.setAgreePrivacy(true);
        CjLog.dTag(mTag,"UploadLocationService init");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves mOrderBean unchanged instead of clearing it.
        if (intent != null){
            mOrderBean = (ErrandOrderBean) intent.getSerializableExtra("orderBean");
        }

        if (mOrderBean != null){
            // A bean with an empty order list turns reporting off, just as a missing bean does.
            mIsStartLocation = !mOrderBean.orderList.isEmpty();
        }else {
            mIsStartLocation = false;
        }

        if (mIsStartLocation){
            // On the first start a fix is requested at once and the timer is started. Later starts
            // resume a paused timer or start a stopped one, and leave a running timer alone.
            if (mIsFirstStartLocation){
                startLocation();
                mCustomCountDownTimer.start();
                mIsFirstStartLocation = false;
            }else {
                if (mCustomCountDownTimer.isPause()){
                    mCustomCountDownTimer.restart();
                }else if (mCustomCountDownTimer.isStop()){
                    mCustomCountDownTimer.start();
                }
            }
        }else {
            mIsFirstStartLocation = true;
            mCustomCountDownTimer.stop();
            stopLocation();
        }


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // stopService (没有待完成的订单) 结束上传: 倒计时与定位随服务停止
        mCustomCountDownTimer.stop();
        stopLocation();
        super.onDestroy();
    }



    /**
     * 开始定位
     */
    private void startLocation() {
        TencentLocationManager locationManager = CjApplication.getContext().getLocationManager();
        // The code stays 0 and nothing is requested when the application has no location manager.
        int code = 0;
        if (locationManager != null) {
            // Asks for one fresh fix, which is delivered to onLocationChanged on the main looper.
            // The returned code is only logged.
            code = locationManager.requestSingleFreshLocation(request, this, Looper.getMainLooper());
            CjLog.dTag(mTag,"startLocation code:" + code);
        }
    }


    private void stopLocation() {
        CjLog.dTag(mTag,"stopLocation");
        TencentLocationManager locationManager = CjApplication.getContext().getLocationManager();
        if (locationManager != null) {
            // Detaches this listener, so a fix that is still pending is not delivered after
            // stopping.
            locationManager.removeUpdates(this);
        }
    }


    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (location != null) {
            if (error == 0) {
                //定位成功回调信息，设置相关消息
                mLocationBean.setAddress(location.getAddress());
                mLocationBean.setLongitude(location.getLongitude());
                mLocationBean.setLatitude(location.getLatitude());
                mLocationBean.setCity(location.getCity());
                mLocationBean.setCityCode(location.getCityCode());
                CjUserInfoManager.getInstance().setCurLocationBean(mLocationBean);
                CjLog.dTag(mTag,"定位成功 经度:" + location.getLongitude(),"纬度:" + location.getLatitude(),
                        "location:" + GsonConvert.toJson(location));
                // Each order gets its own POST with the same coordinates. For example, three order
                // numbers give three upload requests for every fix.
                for (int i = 0; i < mOrderBean.orderList.size(); i++) {
                    String orderNo = mOrderBean.orderList.get(i);
                    upload(mOrderBean.token,orderNo,location.getLongitude(),location.getLatitude());
                }
            } else {
                CjLog.dTag(mTag,"location<<<failed","定位失败\n" +
                        "错误码：" + error + "\n" + "错误信息:" + reason);
            }
        } else {
            CjLog.eTag(mTag,"定位失败，loc is null");
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        CjLog.eTag(mTag,"onStatusUpdate");
    }


    private void upload(String token, String orderNo, double lon, double lat) {

        CjLog.dTag(mTag,"upload");
        HashMap map=new HashMap();
        map.put("errandOrderNo",orderNo);
        map.put("latitude",lat);
        map.put("longitude",lon);
        // The timestamp is taken when the request is built, not when the fix was obtained.
        map.put("timestamp", System.currentTimeMillis());
        PostRequest request = OkGo.post(HostConfig.getChangjiaCommissionHost() + "/office/errand_order_front/upload_location");
        // The token is sent as the Authorization value exactly as it came in the bean, with no
        // prefix added.
        request.headers("Authorization", token);
        request.upJson(GsonConvert.toJson(map));
        request.execute(new JsonCallback<Object>(false, false, false, false, "") {
            @Override
            public Object convertResponse(Response response) throws Throwable {
                // The body is parsed as a plain Object, because only success or failure matters
                // here.
                JsonConvert<Object> convert = new JsonConvert<>(Object.class, 0);
                return convert.convertResponse(response);
            }

            @Override
            public void onSuccess(Object o) {
                CjLog.dTag(mTag,"上报成功:" + GsonConvert.toJson(map));
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<Object> response) {
                // The logged message stays empty when the response or its exception is null.
                String msg = "";
                if (response != null){
                    if (response.getException() != null){
                        msg = response.getException().getMessage();
                    }

                }
                CjLog.dTag(mTag,"上报失败:" + msg);
            }
        });
    }


}
