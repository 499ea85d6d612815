/*
 * Route-input screen for asking about road conditions. initData binds the start and destination
 * fields and a history list, and restores saved start, end and POI history from shared
 * preferences. startThread then sets up the map at once and registers a sensor listener on the
 * main thread about a second later. The map shows traffic and the user's location, and the first
 * location update becomes mStartPoi. The swap button exchanges the two inputs once both are
 * filled. onDestroy sets mDestroyed, which stops the delayed sensor setup, then unregisters the
 * listener and releases the map.
 */
package cn.vallevan.fscj.ui.road.activity;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.library.base.activity.BaseActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.route.DriveRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NewRouteInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView topBar_back;
    private TextView topBar_left_title;
    private ImageView iv_change;
    private ImageView iv_query;
    private EditText tv_location;
    private EditText tv_destination;
    /**
     * 搜索历史的 SharedPreferences 文件名
     */
    private final String SHAREPR_SEARCHHISTORY="poisearchhistory";
    private RecyclerView rvHistoryRecord;

    private String start;
    private String end;
    private String poiListJson;
    private List<Poi> poiList;
    /**
     * Two-slot buffer used only for swapping: index 0 holds the start and index 1 the destination.
     */
    private String[] inputLocation = new String[2];  //输入的目的地
    private MapView mMapView;  //地图展示
    /**
     * True until the first location callback, so mStartPoi is assigned only once.
     */
    private boolean FirstLocate = true;
    private DriveRouteResult mDriveRouteResult;
    private Poi mStartPoi;
    private MyLocationStyle mLocationStyle;
    private final int BTN_STATE_NOR = 100;
    private float mDegree;
    private int mBtnState;
    private int errorCode;
    private SensorManager mSensorManager;
    private AMap mAmap;
    /**
     * Set at the start of onDestroy and read by the delayed sensor task. Both run on the main
     * thread.
     */
    private boolean mDestroyed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_route_info;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {

        rvHistoryRecord = (RecyclerView) getView(R.id.rvHistoryRecord);
        rvHistoryRecord.setLayoutManager(new LinearLayoutManager(this));
        iv_query = (ImageView) getView(R.id.iv_query);
        iv_change = (ImageView) getView(R.id.iv_change);
        tv_location = (EditText) getView(R.id.tv_location);
        tv_destination = (EditText) getView(R.id.tv_destination);
        mMapView = (MapView) getView(R.id.map);

        topBar_back = findViewById(R.id.topBar_back);
        topBar_back.setBackgroundResource(R.mipmap.wlk_icon_close);
        topBar_back.setOnClickListener(this);
        topBar_left_title = findViewById(R.id.topBar_left_title);
        topBar_left_title.setText("问路况");

        iv_change.setOnClickListener(this);
        iv_query.setOnClickListener(this);
        // Restores start, end and poiList before the map starts.
        initHistoryRecord();

        // Must run after mMapView is bound, because startThread calls initMap immediately.
        startThread();
    }

    private void startThread(){

        // Waits 1 s off the main thread, then posts sensor setup to the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interruption only prints the trace; the setup is still posted afterward.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have closed during the wait. Skipping avoids registering
                        // a listener after onDestroy has already run its unregister step.
                        if (mDestroyed) {
                            return;
                        }
                        initSensor();
                    }
                });
            }
        }).start();

        // Map setup runs here synchronously.
        initMap();
    }

    private void initHistoryRecord() {
        SharedPreferences poiHistory = getSharedPreferences(SHAREPR_SEARCHHISTORY,MODE_PRIVATE);
        // Missing keys give null. "poi" defaults to empty, so poiList stays null when nothing was
        // saved.
        start = poiHistory.getString("start",null);
        end = poiHistory.getString("end",null);
        poiListJson = poiHistory.getString("poi","");
        if (!TextUtils.isEmpty(poiListJson)) {
            Type type = new TypeToken<List<Poi>>() {
            }.getType();
            // The TypeToken keeps List<Poi>, so Gson builds Poi objects rather than generic maps.
            poiList = new Gson().fromJson(poiListJson, type);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_change){  //交换输入框位置
            // Swaps only when both fields have text. Otherwise checkEditTextEmpty shows a prompt
            // and nothing changes.
            if (checkEditTextEmpty()){
                // Arrays.asList is backed by the array, so this swaps inputLocation's two slots in
                // place; the text fields are then set from it.
                inputLocation[0] = tv_location.getText().toString();
                inputLocation[1] = tv_destination.getText().toString();
                Collections.swap(Arrays.asList(inputLocation),0,1);  //调换集合里面的数据
                // After the swap, slot 0 holds the old destination, so "A" and "B" become "B" and
                // "A".
                tv_location.setText(inputLocation[0]);
                tv_destination.setText(inputLocation[1]);
            }
        }else if (id == R.id.iv_query){ //查询

        }else if (id == R.id.topBar_back){
            finish();
        }
    }

    /**
     * 判断两个输入框是否为空
     * @return
     */
    private boolean checkEditTextEmpty(){
        String location = tv_location.getText().toString();
        String destination = tv_destination.getText().toString();
        // The start is checked first, so when both fields are empty only the start prompt appears.
        if (TextUtils.isEmpty(location)){
            showShortToast("请输入起点");
            return false;
        }else if (TextUtils.isEmpty(destination)){
            showShortToast("请输入终点");
            return false;
        }
        return true;
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // This local shadows the start field and holds the time taken just before map creation.
        long start = System.currentTimeMillis();
        //创建地图
        mMapView.onCreate(null);
        // Logs how many milliseconds map creation took.
        Log.d("czh",System.currentTimeMillis()-start+"ms");
        mAmap = mMapView.getMap();
        mAmap.setTrafficEnabled(true);
        mAmap.getUiSettings().setZoomPosition(1);  //设置地图放大缩小位置

        //定义自己的样式
        mLocationStyle = new MyLocationStyle();
        mLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);  //设置跟随显示模式
        mLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        mAmap.setMyLocationStyle(mLocationStyle);  //设置定位样式
        mAmap.setMyLocationEnabled(true);  //显示用户的位置

        mAmap.animateCamera(CameraUpdateFactory.zoomTo(2));  //调整比例尺

        //给地图定位设置监听器
        mAmap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Only the first location update is kept. Later updates leave mStartPoi unchanged.
                if (NewRouteInfoActivity.this.FirstLocate){
                    NewRouteInfoActivity.this.FirstLocate = false;
                    // The point is named with the "my location" string, placed at the reported
                    // coordinates, and given an empty id.
                    NewRouteInfoActivity.this.mStartPoi = new Poi(getString(R.string.poi_search_my_location),new LatLng(location.getLatitude(),location.getLongitude()),"");
                }
            }
        });

        mAmap.setOnPOIClickListener(new AMap.OnPOIClickListener() {
            @Override
            public void onPOIClick(Poi poi) {

            }
        });

        mAmap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });

        mAmap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false leaves the map's default marker click handling in place.
                return false;
            }
        });

        mAmap.setAMapGestureListener(new AMapGestureListener() {
            public void onDoubleTap(float arg0,float arg1){

            }
            public void onDown(float arg0,float arg1){

            }
            public void onFling(float arg0,float arg1){

            }
            public void onLongPress(float arg0,float arg1){

            }
            public void onMapStable(){

            }
            public void onScroll(float arg0,float arg1){

            }
            public void onSingleTap(float arg0,float arg1){

            }
            public void onUp(float arg0,float arg1){

            }
        });
    }

    private SensorEventListener mSensorListner = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Keeps only the first value of each reading, storing it in mDegree.
            final float degree = event.values[0];
            NewRouteInfoActivity.this.mDegree = degree;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    private void initSensor(){
        this.mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        // Readings arrive at the UI delay rate until onDestroy unregisters the listener.
        this.mSensorManager.registerListener(mSensorListner,this.mSensorManager.getDefaultSensor(3),SensorManager.SENSOR_DELAY_UI); //方向
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the MapView, which needs these lifecycle calls to run.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the MapView, matching onResume.
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Set first, so a sensor setup that is posted but not yet run sees the flag and returns.
        mDestroyed = true;
        // mSensorManager is still null when the screen closes before the delayed setup has run.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorListner);
        }
        // Releases the map before the base class teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
