/*
 * Lets the user pick a place on a map, starting from the device's location. The location listener
 * stops the client after its first callback. A good fix centres the camera, draws a GPS marker and
 * starts a nearby POI search whose results fill the address list, with the fix's own PoiItem
 * pinned first. Moving the map reverse-geocodes the new centre and refills the list. Tapping a
 * list row moves the camera and a marker, while tapping a typed-search tip posts its name and
 * coordinates through Event and closes the screen. The isSearchData flag makes the camera listener
 * ignore moves that the code itself starts.
 */
package cn.vallevan.fscj;

import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.vallevan.fscj.adapter.AddressAdapter;
import cn.vallevan.fscj.adapter.InputTipsAdapter;
import cn.vallevan.fscj.utils.DataConversionUtils;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.OnItemClickLisenter;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.utils.SPUtils;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity implements Inputtips.InputtipsListener, AdapterView.OnItemClickListener {
    /**
     * Static, so every instance shares it. Each successful fix overwrites it, and afterTextChanged
     * uses it as the city for tip queries.
     */
    public static String DEFAULT_CITY = "";
    /**
     * Result code that the geocode, POI and input-tip callbacks treat as success; any other code
     * counts as failure.
     */
    public static final int REQUEST_SUC = 1000;
    private MapView mMapView;
    private AMap mAMap;
    private AMapLocation location;
    private UiSettings mUiSettings;
    private Marker mMarker;
    private ImageView mIvBack;
    private ImageView mIvLocation;
    private ImageView mIvCenterLocation;
    private TextView tvGone;
    /**
     * False while a code-driven camera move is under way. onCameraChangeFinish then skips the
     * reverse-geocode once and sets the flag back to true, so only later moves refresh the list.
     */
    private boolean isSearchData = false;
    /**
     * Zoom used by moveMapCamera. It starts at 14 and takes the user's zoom after each handled
     * camera move, so later code-driven moves keep that zoom.
     */
    private float zoom = 14;
    private PoiSearch mPoiSearch;
    private PoiSearch.Query mQuery;
    private onPoiSearchLintener mOnPoiSearchListener;
    /**
     * Address of the latest fix or of the map centre, kept at index 0 of mList whenever the list
     * is rebuilt.
     */
    private PoiItem userSelectPoiItem;
    /**
     * Backing list handed to mAddressAdapter. Both search callbacks change it in place, and item
     * clicks read it by row position.
     */
    private List<PoiItem> mList;
    private RecyclerView mRecyclerView;
    private AddressAdapter mAddressAdapter;
    private GeocodeSearch.OnGeocodeSearchListener mOnGeocodeSearchListener;
    private Gson gson;
    private View.OnClickListener mOnClickListener;
    private AMapLocationClient locationClient = null;
    private AMapLocationListener mAMapLocationListener;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * Marker for a tapped list row. It is hidden when the map is dragged or the locate button is
     * pressed, and shown again by refleshSelectByListMark.
     */
    private Marker mSelectByListMarker;
    private ObjectAnimator mTransAnimator;
    private Marker mLocationGpsMarker;
    private EditText keyWord;  //搜索input
    private LinearLayout clearSearch;  //清除搜索


    @Override
    protected void initData() {
        // The order matters: initDatas needs the views found in initView, and initListener uses
        // mAMap and mAddressAdapter from initDatas. startLocation registers mAMapLocationListener,
        // which initListener creates.
        initView();
        initDatas();
        initListener();
        startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    private void initView() {
        // The extra "1" shows tvGone; any other value, or no extra, hides it.
        String isVis = getIntent().getStringExtra("isVis");
        tvGone = (TextView) findViewById(R.id.tvGone);
        if ("1".equals(isVis)) {
            tvGone.setVisibility(View.VISIBLE);
        } else {
            tvGone.setVisibility(View.GONE);
        }

        tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts EventId.GONE before closing the screen.
                Event.sendEvent(EventId.GONE);
                finish();
            }
        });
        mMapView = (MapView) findViewById(R.id.map);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvLocation = (ImageView) findViewById(R.id.iv_location);
        mIvCenterLocation = (ImageView) findViewById(R.id.iv_center_location);
        mIvCenterLocation.setBackgroundResource(R.mipmap.wz_icon_dwd);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        keyWord = (EditText) findViewById(R.id.keyWord);
        // watcher is set by its field initializer when the activity is constructed, so it already
        // exists here.
        keyWord.addTextChangedListener(watcher);
        clearSearch = (LinearLayout) findViewById(R.id.clearSearch);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        mInputListView = (ListView) findViewById(R.id.inputtip_list);
        mInputListView.setOnItemClickListener(this);
    }


    private void initListener() {
        keyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to the default handling.
                return false;
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Emptying the text runs the watcher's empty branch, which hides the tip list and
                // drops pending tip replies.
                keyWord.setText("");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyWord.setText("");
            }
        });
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition arg0) {
                // Reverse-geocodes the new centre only after a fix exists and only when the move
                // was not started by code.
                if (location != null && arg0 != null && isSearchData) {
                    MapActivity.this.mIvLocation.setImageResource(R.mipmap.location_gps_black);
                    // Saves the user's zoom so later moveMapCamera calls keep it.
                    zoom = arg0.zoom;
                    if (mSelectByListMarker != null) {
                        mSelectByListMarker.setVisible(false);
                    }
                    // The camera target is the map centre under the fixed centre pin, so the list
                    // rebuilds around that point.
                    getAddressInfoByLatLong(arg0.target.latitude, arg0.target.longitude);
                    startTransAnimator();
                }
                // Re-arms the listener after a skipped code-driven move, so the next move the user
                // makes is handled.
                if (!isSearchData) {
                    isSearchData = true;
                }
            }

            @Override
            public void onCameraChange(CameraPosition position) {
            }
        });

        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the map re-arms the camera listener even if a code-driven move just
                // cleared the flag.
                isSearchData = true;
            }
        });
        mOnPoiSearchListener = new onPoiSearchLintener();
        mOnGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Rebuilds the list as the centre's own address first, then the POIs returned
                // around it.
                if (i == REQUEST_SUC && regeocodeResult != null) {
                    // 解析result获取地址描述信息
                    userSelectPoiItem = DataConversionUtils.changeToPoiItem(regeocodeResult);
                    if (mList != null) {
                        mList.clear();
                    }
                    // The centre's POIs go in first; then the converted address is placed at index
                    // 0.
                    mList.addAll(regeocodeResult.getRegeocodeAddress().getPois());
                    if (userSelectPoiItem != null) {
                        mList.add(0, userSelectPoiItem);
                    }
                    mAddressAdapter.setList(mList);
                    // Scrolls back to the top so the pinned centre address is visible.
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        };
        //声明定位回调监听器
        mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Null callbacks are ignored and leave the client running.
                if (amapLocation != null) {
                    try {
                        // Stops the client on any non-null callback, even a failed one, so the
                        // 2000 ms interval in getDefaultOption yields only one result per start.
                        // After a failure, location keeps its old value and the locate button
                        // starts a new attempt if no fix exists yet.
                        stopLocation();
                        if (amapLocation.getErrorCode() == 0) {
                            //可在其中解析amapLocation获取相应内容。
                            location = amapLocation;
                            DEFAULT_CITY = amapLocation.getCity();
                            // Saves the fix as JSON under "locationInfo"; gson comes from
                            // initDatas.
                            SPUtils.putString(MapActivity.this, "locationInfo", gson.toJson(location));
                            doWhenLocationSucess();
                        } else {
                            //定位失败:
                            //错误码为：amapLocation.getErrorCode()
                            //错误信息為 amapLocation.getErrorInfo()
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mAddressAdapter.setOnItemClickLisenter(new OnItemClickLisenter() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Clears the flag so the camera move to the tapped row does not
                    // reverse-geocode and replace the list the user is choosing from.
                    isSearchData = false;
                    MapActivity.this.mIvLocation.setImageResource(R.mipmap.location_gps_black);
                    // Any failure here, such as a bad position, is caught and printed, so the tap
                    // does nothing.
                    moveMapCamera(mList.get(position).getLatLonPoint().getLatitude(), mList.get(position).getLatLonPoint().getLongitude());
                    refleshSelectByListMark(mList.get(position).getLatLonPoint().getLatitude(), mList.get(position).getLatLonPoint().getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.iv_location:
                        // Hides the list marker, then starts a new location request if there is no
                        // fix yet, or replays the stored fix.
                        if (mSelectByListMarker != null) {
                            mSelectByListMarker.setVisible(false);
                        }
                        if (location == null) {
                            startLocation();
                        } else {
                            doWhenLocationSucess();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mIvBack.setOnClickListener(mOnClickListener);
        mIvLocation.setOnClickListener(mOnClickListener);
    }


    private void initDatas() {
        // The map view is created with no saved state.
        mMapView.onCreate(null);
        mAMap = mMapView.getMap();
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setScaleControlsEnabled(true);
        // The built-in my-location layer is off; refleshLocationMark draws the GPS marker instead.
        mAMap.setMyLocationEnabled(false);

        mList = new ArrayList<>();
        mAddressAdapter = new AddressAdapter(MapActivity.this, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAddressAdapter);
        gson = new Gson();
        // Bounces the centre pin up 80 pixels and back down over 1000 ms each time the map centre
        // is reverse-geocoded.
        mTransAnimator = ObjectAnimator.ofFloat(mIvCenterLocation, "translationY", 0f, -80f, 0f);
        mTransAnimator.setDuration(1000);
    }

    private void initLocation() {
        // Creates and configures the client only once; later startLocation calls reuse it.
        if (null == locationClient) {
            // 初始化定位
            locationClient = new AMapLocationClient(getApplicationContext());
            // 获取默认定位参数配置
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            // 设置定位结果监听
            locationClient.setLocationListener(mAMapLocationListener);
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // Battery-saving mode with address lookup and a 30 s network timeout. Continuous updates
        // every 2000 ms are requested, but the listener stops the client after the first callback.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);// 可选，设置定位模式
        mOption.setGpsFirst(false);// 可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);// 可选，设置网络请求超时时间
        mOption.setInterval(2000);// 可选，设置定位间隔
        mOption.setNeedAddress(true);// 可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);// 可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);// 可选，设置是否等待wifi刷新
        // This setter is static, so the protocol applies to the whole location SDK, not only to
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); // 可选，
        // 设置网络请求的协议
        mOption.setSensorEnable(false);// 可选，设置是否使用传感器
        mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描
        // Allows mock locations to be delivered as fixes.
        mOption.setMockEnable(true);
        return mOption;
    }


    /**
     * 开始定位
     */
    public void startLocation() {
        // 初始化定位
        initLocation();
        // Applies locationOption again before each start.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * 成功获得地区信息时调用
     */
    private void doWhenLocationSucess() {
        // Clears the flag before moveMapCamera so the resulting camera event does not
        // reverse-geocode and replace the list.
        isSearchData = false;
        userSelectPoiItem = DataConversionUtils.changeToPoiItem(location);
        // Refresh search with an empty keyword in the fix's city, centred on the fix; its results
        // follow userSelectPoiItem in the list.
        doSearchQuery(true, "", location.getCity(), new LatLonPoint(location.getLatitude(), location.getLongitude()));
        moveMapCamera(location.getLatitude(), location.getLongitude());
        refleshLocationMark(location.getLatitude(), location.getLongitude());
    }

    private void startTransAnimator() {
        // A new start is skipped while a bounce is still running, so quick moves don't restart it
        // partway.
        if (mTransAnimator != null && !mTransAnimator.isRunning()) {
            mTransAnimator.start();
        }
    }

    private void moveMapCamera(double lat, double lon) {
        if (mAMap != null) {
            // Animates to the point at the stored zoom, which is 14 until the user zooms.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom));
        }
    }

    /**
     * 刷新标记位置
     */
    private void refleshMark(double lat, double lon) {
        // Creates the marker lazily on first use; later calls only move it.
        if (mMarker == null) {
            mMarker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lon))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), android.R.color.transparent)))
                    .draggable(true));
        }
        mMarker.setPosition(new LatLng(lat, lon));
    }

    /**
     * 刷新Gps定位标记
     */
    private void refleshLocationMark(double lat, double lon) {
        // Created once with the GPS icon; later fixes or locate presses only move it.
        if (mLocationGpsMarker == null) {
            mLocationGpsMarker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lon))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.wz_icon_sswz)))
                    .draggable(true));
        }
        mLocationGpsMarker.setPosition(new LatLng(lat, lon));
    }

    /**
     * 刷新点击List的标记位置
     */
    private void refleshSelectByListMark(double lat, double lon) {
        // Posts the tapped row's coordinates as a LAT_LON event before the marker is updated.
        Event.sendEvent(EventId.LAT_LON, lat, lon);
        if (mSelectByListMarker == null) {
            mSelectByListMarker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lon))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.wz_icon_dwd)))
                    .draggable(true));
        }
        mSelectByListMarker.setPosition(new LatLng(lat, lon));
        // Shows the marker again if a map drag or locate press hid it.
        if (!mSelectByListMarker.isVisible()) {
            mSelectByListMarker.setVisible(true);
        }
    }

    // 填入检索条件，检索poi
    private int searchAllPageNum;// 搜索出来的所有page
    private int searchNowPageNum;//当前页、从0开始
    /**
     * A refresh resets to page 0; any other call moves to the next page. Example: with
     * searchAllPageNum 3, calls after a refresh ask for pages 1, 2 and 3, and the next call
     * reaches 4, which is greater than 3, so it returns without searching. mQuery is replaced
     * before that check.
     */
    protected void doSearchQuery(boolean isReflsh, String keyWord, String city, LatLonPoint lp) {
        mQuery = new PoiSearch.Query(keyWord, "", city);
        mQuery.setPageSize(30);
        if (isReflsh) {
            searchNowPageNum = 0;
        } else {
            //自加
            searchNowPageNum++;
        }
        if (searchNowPageNum > searchAllPageNum) {
            return;
        }
        mQuery.setPageNum(searchNowPageNum);
        mPoiSearch = new PoiSearch(this, mQuery);
        // Only one listener is shared by all searches, so its refresh flag always reflects the
        // latest call.
        mOnPoiSearchListener.IsReflsh(isReflsh);
        mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        if (lp != null) {
            // Limits the search to a 10000-metre radius around lp; if lp is null, the search is
            // not limited to an area.
            mPoiSearch.setBound(new PoiSearch.SearchBound(lp, 10000, true));// 设置周边搜索的中心点以及半径
        }
        mPoiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * 维度转地址
     */
    private void getAddressInfoByLatLong(double lat, double lon) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // Queries the point with a 3000 radius and the coordinate type "autonavi"; the reply
        // arrives in mOnGeocodeSearchListener.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(lat, lon), 3000, "autonavi");
        //进行异步查询
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        geocodeSearch.setOnGeocodeSearchListener(mOnGeocodeSearchListener);
    }


    /**
     * Receives POI results and holds whether the pending search is a refresh, which decides
     * whether the list is rebuilt or appended to.
     */
    class onPoiSearchLintener implements PoiSearch.OnPoiSearchListener {
        private boolean isReflsh;

        public void IsReflsh(boolean isReflsh) {
            this.isReflsh = isReflsh;
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int code) {

        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int resultCode) {
            if (resultCode == REQUEST_SUC && poiResult != null) {
                if (poiResult.getQuery() != null) {// 搜索poi的结果
                    // The page count is stored before the query check, so even a result for an
                    // older query updates the paging limit.
                    searchAllPageNum = poiResult.getPageCount();
                    // Drops results whose query is not equal to the current mQuery.
                    if (poiResult.getQuery().equals(mQuery)) {// 是否是同一条
                        // A refresh clears the list and puts userSelectPoiItem back first; a
                        // next-page result is appended to the rows already there.
                        if (isReflsh && mList != null) {
                            mList.clear();
                            if (userSelectPoiItem != null) {
                                mList.add(0, userSelectPoiItem);
                            }
                        }
                        mList.addAll(poiResult.getPois());
                        if (mAddressAdapter != null) {
                            mAddressAdapter.setList(mList);
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    public void onGetInputtips(List<Tip> mCurrentTipList, int rCode) {
        // Reached through the per-request wrapper in the watcher, so only the reply to the latest
        // edit arrives here. Each reply builds a new adapter from the tips, searchKeyword and the
        // current fix.
        if (rCode == REQUEST_SUC) {
            // 正确返回
            searchLayout.setVisibility(View.VISIBLE);
            this.mCurrentTipList = mCurrentTipList;
            mIntipAdapter = new InputTipsAdapter(getApplicationContext(),
                    this.mCurrentTipList, searchKeyword,location);
            mInputListView.setAdapter(mIntipAdapter);
            mIntipAdapter.notifyDataSetChanged();
        } else {
            // A failed reply leaves the tip list as it was and shows the code in a toast.
            Toast.makeText(this, "错误码 :" + rCode,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private double lat;
    private double lon;
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps are ignored until a tip reply has arrived.
        if (mCurrentTipList != null) {
            Tip tip = (Tip) adapterView.getItemAtPosition(position);
            Event.sendEvent(EventId.SEARCH, tip.getName());
            // A tip without a point is sent as 0, 0.
            if (mCurrentTipList.get(position).getPoint() == null) {
                lat = 0;
                lon = 0;
            } else {
                lat = mCurrentTipList.get(position).getPoint().getLatitude();
                lon = mCurrentTipList.get(position).getPoint().getLongitude();
            }
            Event.sendEvent(EventId.LAT_LON, lat, lon);
            // Posts SEARCH with the tip name and LAT_LON with its coordinates, then closes the
            // screen.
            finish();
        }
    }

    private String searchKeyword;  //搜索的地址
    private InputTipsAdapter mIntipAdapter;
    private List<Tip> mCurrentTipList;
    /**
     * Counts tip requests. Each edit raises it, and a reply is shown only if its captured number
     * still equals the counter.
     */
    private int mTipsRequestSeq;
    private ListView mInputListView;
    private TextView tv_cancel;
    private LinearLayout searchLayout;   //搜索后的顶部

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every non-empty edit sends a new tip request limited to DEFAULT_CITY, and only the
            // reply to the latest edit is shown. An empty box hides the tip list and clears its
            // items.
            if (!TextUtils.isEmpty(keyWord.getText().toString())) {
                searchKeyword = keyWord.getText().toString();
                clearSearch.setVisibility(View.VISIBLE);
                InputtipsQuery inputquery = new InputtipsQuery(keyWord.getText().toString(), DEFAULT_CITY);
                inputquery.setCityLimit(true);//限制在当前城市
                Inputtips inputTips = new Inputtips(MapActivity.this, inputquery);
                // Example: typing "a" sends request 1, then "ab" sends request 2; if the reply to
                // 1 arrives late, 1 is not 2, so it is dropped.
                final int seq = ++mTipsRequestSeq;
                inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                    @Override
                    public void onGetInputtips(List<Tip> tipList, int rCode) {
                        if (seq == mTipsRequestSeq) {
                            MapActivity.this.onGetInputtips(tipList, rCode);
                        }
                    }
                });
                inputTips.requestInputtipsAsyn();
            } else {
                // Raises the counter so replies to requests still in flight when the box is
                // emptied are dropped. Example: request 2 is pending, clearing makes the counter
                // 3, and reply 2 is ignored.
                mTipsRequestSeq++;
                clearSearch.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                // Empties the shown tip list in place; mCurrentTipList is the list the last
                // adapter was built on.
                if (mIntipAdapter != null && mCurrentTipList != null) {
                    mCurrentTipList.clear();
                    mIntipAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish after the default back handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location, destroys the map view, drops the search and Gson references, and then
        // destroys the location client if one was created.
        stopLocation();
        mMapView.onDestroy();
        mPoiSearch = null;
        gson = null;
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
        }
    }

}
