/*
 * Screen for planning a driving route between two places, showing up to three alternative paths
 * and the turn-by-turn steps of the one picked, plus a history of up to three past start/end pairs
 * kept in SharedPreferences. The start and end are picked in PoiSearchActivity, which answers
 * through EventBus events whose from code is 1 for the start and 2 for the end; a tapped history
 * row, the first map location fix and the swap button also set them. Each route search runs
 * asynchronously, and onDriveRouteSearched fills the path cards and the steps list from its
 * result. A road list arriving through the app's Event channel is forwarded to AskReleaseActivity,
 * and a successful result from that screen closes this one. The flag field records whether the
 * input panel (0) or the result panel (1) is showing, and both back paths use it.
 */
package cn.vallevan.fscj.ui.road.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.road.adapter.DrivePathAdapter;
import cn.vallevan.fscj.ui.road.adapter.HistoryAdapter;
import cn.vallevan.fscj.utils.AMapServicesUtil;
import cn.vallevan.fscj.utils.AMapUtil;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.PoiItemEvent;
import cn.vallevan.fscj.utils.SelectedMyPoiEvent;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhangke.websocket.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own route-search listener, so results from every RouteSearch built in routeSearch
 * come back here, and as the click listener for most of the views wired in initView.
 */
public class RouteInforActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, View.OnClickListener
{
    /**
     * Holds this activity, set in initData before ButterKnife binds; it is the Context given to
     * DrivePathAdapter and PoiSearchActivity.start.
     */
    private RouteInforActivity mContext;

    private MyLocationStyle mLocationStyle;
    private RecyclerView recyclerView;
    private TextView topBar_left_title;
    private MapView mMapView;
    private AMap mAmap;
    private LinearLayout mPathLayout, mPathLayout1, mPathLayout2;
    private ScrollView relative_bottom;
    private String mStart;
    private List<String> mSList;
    private List<String> mEList;
    private List<String> endList;
    private List<String> startList;
    private String mEnd;
    private TextView mPathDisText, mPathDisText1;
    private TextView mPathDisText2, mPathDurText;
    private TextView mPathDurText1, mPathDurText2;
    private ImageView topBar_back;
    private View ed_destination, relative_top;
    private ImageView iv_end, mPathDurIcon, mPathDurIcon1, mPathDurIcon2;
    private ImageView iv_me, iv_query, iv_change;
    private View ed_location;
    private DrivePathAdapter mDrivePathAdapter;
    /**
     * Last drive result that had at least one path; the path-card clicks read their path from it,
     * so they do nothing until a search succeeds.
     */
    private DriveRouteResult mDriveRouteResult;
    private int errorCode;
    private DrivePath path;
    private float mDegree;
    private SensorManager mSensorManager;
    private TextView tv_location, tv_destination;
    /**
     * 0 while the top input panel shows and 1 after a query has switched to the bottom result
     * panel; the back button and onBackPressed read it to choose between closing the screen and
     * going back to input.
     */
    private int flag;
    private ListView listView;
    private CardView mCardView;
    private TextView tv_release, tvClean;
    private TextView tv_second_location, tv_second_detination;
    private AMapLocation location;
    /**
     * Passed as BtnState to routeSearch, which sends a drive query only for this value.
     */
    private final int BTN_STATE_NOR = 100;
    private int mBtnState;
    /**
     * Current start and end places; onItemClick, the POI events, the first location fix and the
     * swap button all write them, and updateEditUI mirrors their names into the text fields.
     */
    private Poi mStartPoi;
    private Poi mEndPoi;
    private AMapLocationListener mAMapLocationListener;
    /**
     * Lets only the first my-location callback set the start place; later fixes leave mStartPoi
     * alone, so a place the user picked is not overwritten.
     */
    private boolean FirstLocate = true;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private AMapLocationClient locationClient = null;


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_route_info;
    }

    @Override
    protected View getTitleBar()
    {
        return null;
    }

    /**
     * Setup order matters: initView must run before initMap because initMap uses mMapView found in
     * initView, and the listeners are registered first so events delivered during setup are not
     * lost.
     */
    @Override
    protected void initData()
    {
        // From here on ROADLIST events replace the road list; the listener is removed again in
        // onDestroy.
        Event.addListener(mOnRoadListener);
        mContext = this;
        ButterKnife.bind(mContext);
        // Registration lets selectedMyPoiEvent and selectPoiEvent receive picks from
        // PoiSearchActivity on the main thread.
        EventBus.getDefault().register(this);

        initView();

        // The sensor listener and the list's layout manager are set up about one second later on
        // the main thread, unless the screen is gone by then. Until then recyclerView has no layout
        // manager.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The sleep runs on the worker thread, not the UI thread; if it is interrupted
                    // the trace is printed and the post below still happens, only earlier.
                    Thread.sleep(1000);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                // Sensor registration and the layout manager touch views and system services, so
                // the work is handed back to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Without this check a sensor listener could be registered after onDestroy
                        // had already run its unregister, and it would then never be removed.
                        if (isDestroyed())
                        {
                            return;
                        }
                        initSensor();
                        initSheet();
                    }
                });
            }
        }).start();

        initMap();

    }


    /**
     * Handles only EventId.ROADLIST; args[0] is cast unchecked to an ArrayList and replaces the
     * road list as a whole rather than being merged into it.
     */
    private Event.OnEventListener mOnRoadListener = new Event.OnEventListener()
    {
        public void onEvent(EventId id, Object[] args)
        {
            if (EventId.ROADLIST == id)
            {
                //问路（app端
                list = (ArrayList) args[0];
                LogUtil.i(TAG, "onEvent list:" + list.toString());
            }
        }
    };
    /**
     * Starts empty, so tv_release shows its prompt toast until a ROADLIST event supplies entries.
     */
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * start and end hold the history names comma-joined and index-aligned, e.g. start "A,B" and
     * end "X,Y" mean pairs A→X and B→Y; poiList holds the matching places flat, pair n at indices
     * 2n and 2n+1.
     */
    private String start;
    private String end;
    private String poiListJson;
    private List<Poi> poiList;

    /**
     * Loads the saved history first so the history card can be filled, then looks up every view
     * and attaches the click listeners.
     */
    private void initView()
    {
        SharedPreferences sharedPreferences = getSharedPreferences(SHAREPR_SEARCHHISTORY, MODE_PRIVATE);
        start = sharedPreferences.getString("start", null);
        end = sharedPreferences.getString("end", null);
        // The default here is "", unlike start and end, so with no saved key the isEmpty check
        // skips parsing and poiList stays null.
        poiListJson = sharedPreferences.getString("poi", "");
        if (!TextUtils.isEmpty(poiListJson))
        {
            // The anonymous TypeToken subclass keeps the generic List<Poi> type that erasure would
            // drop, so Gson builds Poi objects instead of maps.
            poiList = new Gson().fromJson(poiListJson, new TypeToken<List<Poi>>()
            {
            }.getType());
        }

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row texts come from the split history arrays, so they show the saved names
                // even when the matching branch below finds too few places.
                tv_location.setText(startArray[position]);
                tv_destination.setText(endArray[position]);
                //每add两个，position+2
                if (position == 0 && poiList.size() > 1)
                {
                    mStartPoi = poiList.get(0);
                    mEndPoi = poiList.get(1);
                    updateEditUI();
                    routeSearch(mStartPoi, mEndPoi, BTN_STATE_NOR);
                }
                else if (position == 1 && poiList.size() > 3)
                {
                    mStartPoi = poiList.get(2);
                    mEndPoi = poiList.get(3);
                    updateEditUI();
                    routeSearch(mStartPoi, mEndPoi, BTN_STATE_NOR);
                }
                else if (position == 2 && poiList.size() > 5)
                {
                    mStartPoi = poiList.get(4);
                    mEndPoi = poiList.get(5);
                    updateEditUI();
                    routeSearch(mStartPoi, mEndPoi, BTN_STATE_NOR);
                }

            }
        });

        mCardView = (CardView) findViewById(R.id.mCardView);
        // The card appears only when both history keys were saved; they are always written
        // together in onClick.
        if (start != null && end != null)
        {
            mCardView.setVisibility(View.VISIBLE);
            // Each comma-separated name becomes one history row, with start and end matched by
            // position.
            startArray = start.split(",");
            endArray = end.split(",");
            historyAdapter = new HistoryAdapter(this, startArray, endArray);
            listView.setAdapter(historyAdapter);

        }
        else
            mCardView.setVisibility(View.GONE);

        tv_release = findViewById(R.id.tv_release);
        tv_release.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Forwards the road list with the result panel's start and end texts;
                // REQUESTCODE_ASK lets onActivityResult close this screen once the ask flow
                // succeeds.
                if (list != null && list.size() > 0)
                {
                    Intent intent = new Intent();
                    intent.setClass(RouteInforActivity.this, AskReleaseActivity.class);
                    intent.putStringArrayListExtra("road", list);
                    intent.putExtra("start", tv_second_location.getText().toString());
                    intent.putExtra("end", tv_second_detination.getText().toString());
                    startActivityForResult(intent, REQUESTCODE_ASK);
                }
                else
                    Toast.makeText(RouteInforActivity.this, "请选择地点路线", Toast.LENGTH_LONG).show();

            }
        });

        tvClean = (TextView) findViewById(R.id.tvClean);
        tvClean.setOnClickListener(this);

        tv_second_location = (TextView) findViewById(R.id.tv_second_location);
        tv_second_detination = (TextView) findViewById(R.id.tv_second_detination);

        topBar_back = findViewById(R.id.topBar_back);
        // The back button shows a close icon; its click goes through onClick, which either
        // finishes or returns to the input panel depending on flag.
        topBar_back.setBackgroundResource(R.mipmap.wlk_icon_close);
        topBar_back.setOnClickListener(this);

        topBar_left_title = findViewById(R.id.topBar_left_title);
        topBar_left_title.setText("问路况");

        // Has no layout manager until the delayed initSheet call, so steps set before then are not
        // laid out.
        recyclerView = findViewById(R.id.recyclerView);

        mMapView = findViewById(R.id.route_plan_map);
        ed_location = findViewById(R.id.ed_location);
        ed_location.setOnClickListener(this);
        ed_destination = findViewById(R.id.ed_destination);
        ed_destination.setOnClickListener(this);
        iv_query = findViewById(R.id.iv_query);
        iv_query.setOnClickListener(this);
        relative_top = findViewById(R.id.relative_top);
        relative_bottom = findViewById(R.id.relative_bottom);
        tv_location = findViewById(R.id.tv_location);
        tv_destination = findViewById(R.id.tv_destination);
        iv_change = findViewById(R.id.iv_change);
        iv_change.setOnClickListener(this);

        //规划路线
        mPathLayout = findViewById(R.id.path_layout);
        mPathLayout1 = findViewById(R.id.path_layout1);
        mPathLayout2 = findViewById(R.id.path_layout2);

        mPathDurIcon = findViewById(R.id.mPathDurIcon);
        mPathDurIcon1 = findViewById(R.id.mPathDurIcon1);
        mPathDurIcon2 = findViewById(R.id.mPathDurIcon2);
        mPathDurText = findViewById(R.id.mPathDurText);
        mPathDurText1 = findViewById(R.id.mPathDurText1);

        mPathDurText2 = findViewById(R.id.mPathDurText2);
        mPathDisText = findViewById(R.id.mPathDisText);
        mPathDisText1 = findViewById(R.id.mPathDisText1);

        mPathDisText2 = findViewById(R.id.mPathDisText2);
        iv_me = findViewById(R.id.iv_me);
        iv_end = findViewById(R.id.iv_end);

        // Only the path cards' clicks are wired here for the route area; the icons found above are
        // restyled by selectPathLayout.
        mPathLayout.setOnClickListener(this);
        mPathLayout1.setOnClickListener(this);
        mPathLayout2.setOnClickListener(this);

    }

    /**
     * Request code for AskReleaseActivity, checked in onActivityResult.
     */
    private final int REQUESTCODE_ASK = 101;

    /**
     * Any result other than RESULT_OK is ignored, as is any other request code; a successful ask
     * closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode != RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            case REQUESTCODE_ASK:
                finish();
                break;
        }
    }

    /**
     * Log tag built from the simple class name with a fixed suffix, used by the road-list
     * listener.
     */
    private String TAG = RouteInforActivity.class.getSimpleName() + "_AAA";

    @Override
    protected void onDestroy()
    {
        // Undoes the listener registrations made in initData and releases the map before the base
        // class tears down.
        Event.removeListener(mOnRoadListener);
        // The check keeps unregister from being called for a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        // mSensorManager is still null when the screen is destroyed before the delayed setup ran,
        // because initSensor was skipped.
        if (mSensorManager != null)
        {
            mSensorManager.unregisterListener(mSensorListner);
        }
        // The map view is torn down before super.onDestroy so map resources are released while the
        // activity still exists.
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 驾车结果回调
     *
     * @param driveRouteResult
     * @param errorCode
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode)
    {
        // Only a success code with a non-empty path list is handled; otherwise the previous
        // result, cards and step list are left as they were.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS)
        {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null)
            {
                if (driveRouteResult.getPaths().size() > 0)
                {
                    // The steps of the first path are shown at once, matching the first card that
                    // selectPathLayout(0) highlights below.
                    mDriveRouteResult = driveRouteResult;
                    DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    mDrivePathAdapter = new DrivePathAdapter(mContext, drivePath.getSteps(), tv_second_location.getText().toString(), tv_second_detination.getText().toString());
                    recyclerView.setAdapter(mDrivePathAdapter);

                    PLog.out("Paths" + mDriveRouteResult.getPaths().size());
                    // One card per returned path: with one path only the first card is visible,
                    // with two the first two. Missing cards are set INVISIBLE rather than GONE, so
                    // the visible cards keep their positions.
                    if (mDriveRouteResult.getPaths().size() == 1)
                    {
                        // Duration and distance are cast to int before AMapUtil turns them into
                        // display text.
                        String dur = AMapUtil.getFriendlyTime((int) mDriveRouteResult.getPaths()
                                .get(0).getDuration());
                        String dis = AMapUtil.getFriendlyLength((int) mDriveRouteResult.getPaths()
                                .get(0).getDistance());
                        mPathDurText.setText(dur);
                        mPathDisText.setText(dis);
                        mPathLayout.setVisibility(View.VISIBLE);
                        mPathLayout1.setVisibility(View.INVISIBLE);
                        mPathLayout2.setVisibility(View.INVISIBLE);
                    }
                    else if (mDriveRouteResult.getPaths().size() == 2)
                    {
                        String dur = AMapUtil.getFriendlyTime((int) mDriveRouteResult.getPaths()
                                .get(0).getDuration());
                        String dis = AMapUtil.getFriendlyLength((int) mDriveRouteResult.getPaths()
                                .get(0).getDistance());
                        mPathDurText.setText(dur);
                        mPathDisText.setText(dis);

                        String dur1 = AMapUtil.getFriendlyTime((int) mDriveRouteResult.getPaths()
                                .get(1).getDuration());
                        String dis1 = AMapUtil.getFriendlyLength((int) mDriveRouteResult.getPaths()
                                .get(1).getDistance());
                        mPathDurText1.setText(dur1);
                        mPathDisText1.setText(dis1);

                        mPathLayout.setVisibility(View.VISIBLE);
                        mPathLayout1.setVisibility(View.VISIBLE);
                        mPathLayout2.setVisibility(View.INVISIBLE);

                    }
                    else if (mDriveRouteResult.getPaths().size() == 3)
                    {
                        String dur = AMapUtil.getFriendlyTime((int) mDriveRouteResult.getPaths()
                                .get(0).getDuration());
                        String dis = AMapUtil.getFriendlyLength((int) mDriveRouteResult.getPaths()
                                .get(0).getDistance());
                        mPathDurText.setText(dur);
                        mPathDisText.setText(dis);

                        String dur1 = AMapUtil.getFriendlyTime((int) mDriveRouteResult.getPaths()
                                .get(1).getDuration());
                        String dis1 = AMapUtil.getFriendlyLength((int) mDriveRouteResult.getPaths()
                                .get(1).getDistance());
                        mPathDurText1.setText(dur1);
                        mPathDisText1.setText(dis1);

                        String dur2 = AMapUtil.getFriendlyTime((int) mDriveRouteResult.getPaths()
                                .get(2).getDuration());
                        String dis2 = AMapUtil.getFriendlyLength((int) mDriveRouteResult.getPaths()
                                .get(2).getDistance());
                        mPathDurText2.setText(dur2);
                        mPathDisText2.setText(dis2);

                        mPathLayout.setVisibility(View.VISIBLE);
                        mPathLayout1.setVisibility(View.VISIBLE);
                        mPathLayout2.setVisibility(View.VISIBLE);


                    }
                    // Highlights the first card so the styling matches the steps already shown for
                    // path 0.
                    selectPathLayout(0);
                }
            }
        }
    }


    /**
     * MapView needs onCreate before getMap returns a usable map; passing null restores no saved
     * map state.
     */
    private void initMap()
    {
        long tag = System.currentTimeMillis();
        mMapView.onCreate(null);
        // Logs how long the map view took to create, in milliseconds.
        Log.d("czh", (System.currentTimeMillis() - tag) + "ms");
        mAmap = mMapView.getMap();

        mAmap.setTrafficEnabled(true);
        mAmap.getUiSettings().setZoomPosition(1);//设置缩放按钮的位置

        //初始化我的位置
        mLocationStyle = new MyLocationStyle();
        mLocationStyle.myLocationType(5);
        mLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒
        mAmap.setMyLocationStyle(mLocationStyle);
        // Turns on the map's own location layer; its fixes feed onMyLocationChange below and
        // mAmap.getMyLocation used by the click handlers.
        mAmap.setMyLocationEnabled(true);

        mAmap.animateCamera(CameraUpdateFactory.zoomTo(2));

        // The first fix sets the start to a "my location" place so a search can run once only an
        // end has been chosen; tv_location is not changed here.
        mAmap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener()
        {
            @Override
            public void onMyLocationChange(Location location)
            {
                if (FirstLocate)
                {
                    FirstLocate = false;
                    mStartPoi = new Poi(getString(R.string.poi_search_my_location), new LatLng(location.getLatitude(), location.getLongitude()), "");

                }
            }
        });

        //地图poi点击监听
        mAmap.setOnPOIClickListener(new AMap.OnPOIClickListener()
        {
            @Override
            public void onPOIClick(Poi poi)
            {

            }
        });

        //地图相机位置
        mAmap.setOnCameraChangeListener(new AMap.OnCameraChangeListener()
        {
            @Override
            public void onCameraChange(CameraPosition cameraPosition)
            {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition)
            {
            }
        });

        //marker点击监听
        mAmap.setOnMarkerClickListener(new AMap.OnMarkerClickListener()
        {
            // Returning false leaves the marker tap to the map's default handling.
            @Override
            public boolean onMarkerClick(Marker marker)
            {
                return false;
            }
        });

        mAmap.setAMapGestureListener(new AMapGestureListener()
        {
            @Override
            public void onDoubleTap(float v, float v1)
            {

            }

            @Override
            public void onSingleTap(float v, float v1)
            {

            }

            @Override
            public void onFling(float v, float v1)
            {

            }

            @Override
            public void onScroll(float v, float v1)
            {

            }

            @Override
            public void onLongPress(float v, float v1)
            {

            }

            @Override
            public void onDown(float v, float v1)
            {

            }

            @Override
            public void onUp(float v, float v1)
            {

            }

            @Override
            public void onMapStable()
            {

            }
        });
    }

    /**
     * Registers for orientation updates at UI rate; onDestroy unregisters the same listener. On a
     * device without this sensor getDefaultSensor returns null and nothing is registered.
     */
    private void initSensor()
    {
        mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.registerListener(mSensorListner, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);

    }

    private SensorEventListener mSensorListner = new SensorEventListener()
    {
        @Override
        public void onSensorChanged(SensorEvent event)
        {
            // values[0] of an orientation event is the azimuth in degrees; each update overwrites
            // the previous one in mDegree.
            mDegree = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {

        }
    };

    /**
     * A vertical LinearLayoutManager makes the route steps lay out as a top-to-bottom list; before
     * this call RecyclerView skips layout.
     */
    private void initSheet()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Created when history is first shown and afterwards reused, with setData swapping in new
     * arrays.
     */
    HistoryAdapter historyAdapter;
    /**
     * Name of the SharedPreferences file for the history; tvClean clears the whole file.
     */
    private final String SHAREPR_SEARCHHISTORY = "poisearchhistory";
    private String[] startArray;
    private String[] endArray;


    /**
     * Returns quietly if either place is missing. A new RouteSearch is built for each call, and
     * its result arrives asynchronously in onDriveRouteSearched on this activity.
     */
    private void routeSearch(Poi mStartPoi, Poi mEndPoi, int BtnState)
    {
        if (mStartPoi == null)
        {
            return;
        }
        if (mEndPoi == null)
        {
            return;
        }
        LatLng start = mStartPoi.getCoordinate();
        LatLng end = mEndPoi.getCoordinate();

        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(AMapServicesUtil.convertToLatLonPoint(start), AMapServicesUtil.convertToLatLonPoint(end));
        if (BtnState == BTN_STATE_NOR)
        {
            // Drive query between the two converted points with strategy 11 and no waypoints or
            // avoid areas given.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 11, null,
                    null,
                    "");
            routeSearch.calculateDriveRouteAsyn(query);
        }

    }

    /**
     * Sets the start (from 1) or end (from 2) to the map's current location and refreshes the
     * fields; unlike selectPoiEvent it does not start a route search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedMyPoiEvent(SelectedMyPoiEvent event)
    {
        Location myLocation = mAmap.getMyLocation();
        if (event.getFrom() == 1)
        {
            mStartPoi = new Poi(getString(R.string.poi_search_my_location), new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), "");

        }
        else if (event.getFrom() == 2)
        {
            mEndPoi = new Poi(getString(R.string.poi_search_my_location), new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), "");
        }
        updateEditUI();

    }

    /**
     * Builds a place from the picked PoiItem for the start (from 1) or end (from 2), refreshes the
     * fields and searches once both ends are known.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPoiEvent(PoiItemEvent event)
    {
        PoiItem poiItem = event.getItem();
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        if (event.getFrom() == 1)
        {
            // updateEditUI below rewrites this text with mStartPoi's name, which is the POI title,
            // so the district name shows only briefly.
            tv_location.setText(poiItem.getAdName());
            mStartPoi = new Poi(poiItem.getTitle(), latLng, poiItem.getAdName());
        }
        else if (event.getFrom() == 2)
        {
            tv_destination.setText(poiItem.getAdName());
            mEndPoi = new Poi(poiItem.getTitle(), latLng, poiItem.getAdName());
        }
        updateEditUI();
        if (mStartPoi != null && mEndPoi != null)
        {
            routeSearch(mStartPoi, mEndPoi, BTN_STATE_NOR);
        }

    }

    /**
     * Highlights card 0, 1 or 2 and resets the other two to the normal style; any value other than
     * 0 or 1 selects the third card.
     */
    private void selectPathLayout(int flag)
    {
        if (flag == 0)
        {
            mPathLayout.setBackgroundResource(R.drawable.bg_orange8);
            mPathDurIcon.setBackgroundResource(R.mipmap.wlk_icon_lx_sel);
            mPathDurText.setTextColor(getResources().getColor(R.color.white));
            mPathDisText.setTextColor(getResources().getColor(R.color.white));

            mPathLayout1.setBackgroundResource(R.drawable.bg_routepath_white);
            mPathDurIcon1.setBackgroundResource(R.mipmap.wlk_icon_lx_normal);
            mPathDurText1.setTextColor(getResources().getColor(R.color.praise_item_default));
            mPathDisText1.setTextColor(getResources().getColor(R.color.praise_item_default));

            mPathLayout2.setBackgroundResource(R.drawable.bg_routepath_white);
            mPathDurIcon2.setBackgroundResource(R.mipmap.wlk_icon_lx_normal);
            mPathDurText2.setTextColor(getResources().getColor(R.color.praise_item_default));
            mPathDisText2.setTextColor(getResources().getColor(R.color.praise_item_default));
        }
        else if (flag == 1)
        {
            mPathLayout.setBackgroundResource(R.drawable.bg_routepath_white);
            mPathDurIcon.setBackgroundResource(R.mipmap.wlk_icon_lx_normal);
            mPathDurText.setTextColor(getResources().getColor(R.color.praise_item_default));
            mPathDisText.setTextColor(getResources().getColor(R.color.praise_item_default));

            mPathLayout1.setBackgroundResource(R.drawable.bg_orange8);
            mPathDurIcon1.setBackgroundResource(R.mipmap.wlk_icon_lx_sel);
            mPathDurText1.setTextColor(getResources().getColor(R.color.white));
            mPathDisText1.setTextColor(getResources().getColor(R.color.white));

            mPathLayout2.setBackgroundResource(R.drawable.bg_routepath_white);
            mPathDurIcon2.setBackgroundResource(R.mipmap.wlk_icon_lx_normal);
            mPathDurText2.setTextColor(getResources().getColor(R.color.praise_item_default));
            mPathDisText2.setTextColor(getResources().getColor(R.color.praise_item_default));
        }
        else
        {
            mPathLayout.setBackgroundResource(R.drawable.bg_routepath_white);
            mPathDurIcon.setBackgroundResource(R.mipmap.wlk_icon_lx_normal);
            mPathDurText.setTextColor(getResources().getColor(R.color.praise_item_default));
            mPathDisText.setTextColor(getResources().getColor(R.color.praise_item_default));

            mPathLayout1.setBackgroundResource(R.drawable.bg_routepath_white);
            mPathDurIcon1.setBackgroundResource(R.mipmap.wlk_icon_lx_normal);
            mPathDurText1.setTextColor(getResources().getColor(R.color.praise_item_default));
            mPathDisText1.setTextColor(getResources().getColor(R.color.praise_item_default));

            mPathLayout2.setBackgroundResource(R.drawable.bg_orange8);
            mPathDurIcon2.setBackgroundResource(R.mipmap.wlk_icon_lx_sel);
            mPathDurText2.setTextColor(getResources().getColor(R.color.white));
            mPathDisText2.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Single handler for the screen's clickable views, switched on view id.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            // Opens the place search for the start (from code 1) centred on the current fix; with
            // no fix yet the tap does nothing.
            case R.id.ed_location:
                Location location = mAmap.getMyLocation();
                if (location == null)
                {
                    break;
                }
                PoiSearchActivity.start(mContext, location.getExtras(), location.getLatitude(), location.getLongitude(), 1);

                break;
            case R.id.ed_destination:
                Location location1 = mAmap.getMyLocation();
                if (location1 == null)
                {
                    break;
                }
                PoiSearchActivity.start(mContext, location1.getExtras(), location1.getLatitude(), location1.getLongitude(), 2);

                break;
            // After a result, cards for absent paths are INVISIBLE and take no touches, so a
            // card's get index matches a path that exists; before any result the null check
            // returns early.
            case R.id.path_layout:
                if (mDriveRouteResult == null || mDriveRouteResult.getPaths() == null)
                {
                    return;
                }
                selectPathLayout(0);

                path = mDriveRouteResult.getPaths().get(0);
                mDrivePathAdapter = new DrivePathAdapter(mContext, path.getSteps(), tv_second_location.getText().toString(), tv_second_detination.getText().toString());
                recyclerView.setAdapter(mDrivePathAdapter);
                break;
            case R.id.path_layout1:
                if (mDriveRouteResult == null || mDriveRouteResult.getPaths() == null)
                {
                    return;
                }
                selectPathLayout(1);

                path = mDriveRouteResult.getPaths().get(1);
                mDrivePathAdapter = new DrivePathAdapter(mContext, path.getSteps(), tv_second_location.getText().toString(), tv_second_detination.getText().toString());
                recyclerView.setAdapter(mDrivePathAdapter);

                break;
            case R.id.path_layout2:
                if (mDriveRouteResult == null || mDriveRouteResult.getPaths() == null)
                {
                    return;
                }
                selectPathLayout(2);

                path = mDriveRouteResult.getPaths().get(2);
                mDrivePathAdapter = new DrivePathAdapter(mContext, path.getSteps(), tv_second_location.getText().toString(), tv_second_detination.getText().toString());
                recyclerView.setAdapter(mDrivePathAdapter);

                break;
            case R.id.iv_me:
                Location location2 = mAmap.getMyLocation();
                if (location2 == null)
                {
                    break;
                }
                PoiSearchActivity.start(mContext, location2.getExtras(), location2.getLatitude(), location2.getLongitude(), 1);
                break;
            case R.id.iv_end:
                Location location3 = mAmap.getMyLocation();
                if (location3 == null)
                {
                    break;
                }
                PoiSearchActivity.start(mContext, location3.getExtras(), location3.getLatitude(), location3.getLongitude(), 2);
                break;
            // && binds tighter than ||, so the last term holds if an end place with a name exists
            // or saved history has an end; both text fields must also be non-empty.
            case R.id.iv_query:
                if (!TextUtils.isEmpty(tv_location.getText().toString()) &&
                        !TextUtils.isEmpty(tv_destination.getText().toString()) &&
                        (mEndPoi != null && !TextUtils.isEmpty(mEndPoi.getName()) || !TextUtils.isEmpty(end)))
                {
                    relative_top.setVisibility(View.GONE);
                    relative_bottom.setVisibility(View.VISIBLE);
                    flag = 1;
                    SharedPreferences sharedPreferences = getSharedPreferences(SHAREPR_SEARCHHISTORY, MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // No history yet, or it was cleared to "": the history restarts with just this
                    // pair.
                    if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end))
                    {
                        start = tv_location.getText().toString();
                        end = tv_destination.getText().toString();
                        edit.putString("start", start);
                        edit.putString("end", end);
                        poiList = new ArrayList<>();
                        poiList.add(mStartPoi);
                        poiList.add(mEndPoi);
                        edit.putString("poi", new Gson().toJson(poiList));
                        edit.commit();
                    }
                    else
                    {
                        // Saves the pair only if either name is not already a substring of the
                        // stored text; e.g. with start "Central Park" a new start "Park" counts as
                        // present, so if its end is also found nothing is added.
                        if (!start.contains((tv_location.getText().toString())) ||
                                !end.contains((tv_destination.getText().toString())))
                        {
                            poiList.add(mStartPoi);
                            poiList.add(mEndPoi);
                            // 超过三条记录时丢弃最早的一对起终点
                            if (poiList.size() > 6)
                            {
                                poiList.remove(0);
                                poiList.remove(0);
                                start = start.substring(start.indexOf(",") + 1);
                                end = end.substring(end.indexOf(",") + 1);
                            }
                            start = start + "," + tv_location.getText().toString();
                            end = end + "," + tv_destination.getText().toString();
                            edit.putString("start", start);
                            edit.putString("end", end);
                            edit.putString("poi", new Gson().toJson(poiList));
                            edit.commit();
                        }

                    }
                    // Refreshes the card with the new arrays, creating the adapter on first use.
                    if (start != null && end != null)
                    {
                        mCardView.setVisibility(View.VISIBLE);
                        startArray = start.split(",");
                        endArray = end.split(",");
                        if (historyAdapter == null)
                        {
                            historyAdapter = new HistoryAdapter(this, startArray, endArray);
                            listView.setAdapter(historyAdapter);
                        }
                        else
                        {
                            historyAdapter.setData(startArray, endArray);
                            historyAdapter.notifyDataSetChanged();
                        }
                    }
                    else
                        mCardView.setVisibility(View.GONE);
                }
                else
                    Toast.makeText(this, "请输入终点", Toast.LENGTH_SHORT).show();
                break;
            // Swaps start and end and searches again; if the start was null the new end is null
            // and routeSearch returns without a query.
            case R.id.iv_change:
                if (!TextUtils.isEmpty(tv_destination.getText()))
                {
                    Poi temp = mStartPoi;
                    mStartPoi = mEndPoi;
                    mEndPoi = temp;
                    updateEditUI();
                    routeSearch(mStartPoi, mEndPoi, BTN_STATE_NOR);
                }
                else
                    Toast.makeText(this, "请输入终点", Toast.LENGTH_SHORT).show();

                break;
            // Clears every key in the history file and sets start and end to "", so the next query
            // takes the first-save branch.
            case R.id.tvClean:
                SharedPreferences sharedPreferences = getSharedPreferences(SHAREPR_SEARCHHISTORY, MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.clear();
                edit.commit();
                start = "";
                end = "";
                poiList.clear();
                mCardView.setVisibility(View.GONE);
                break;
            // Same panel logic as onBackPressed.
            case R.id.topBar_back:
                if (flag == 0)
                {
                    finish();
                }
                else if (flag == 1)
                {
                    relative_top.setVisibility(View.VISIBLE);
                    relative_bottom.setVisibility(View.GONE);
                    flag = 0;
                }
                break;
        }
    }

    /**
     * routeSearch only sends drive queries, so the bus, ride and walk callbacks have nothing to
     * handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i)
    {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i)
    {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i)
    {

    }

    /**
     * On the input panel the screen finishes directly; on the result panel back returns to input
     * and resets flag instead of leaving.
     */
    @Override
    public void onBackPressed()
    {
        if (flag == 0)
        {
            finish();
        }
        else if (flag == 1)
        {
            relative_top.setVisibility(View.VISIBLE);
            relative_bottom.setVisibility(View.GONE);
            flag = 0;
        }
    }

    /**
     * Copies the current places' names into both the input fields and the result panel's fields; a
     * missing start shows the "my location" label and a missing end clears the destination fields.
     */
    private void updateEditUI()
    {
        if (mStartPoi == null)
        {
            tv_location.setText("");
            tv_location.setText(getString(R.string.poi_search_my_location));
            tv_second_location.setText("");
            tv_second_location.setText(getString(R.string.poi_search_my_location));

        }
        else
        {
            tv_location.setText(mStartPoi.getName());
            tv_second_location.setText(mStartPoi.getName());
        }
        if (mEndPoi == null)
        {
            tv_second_detination.setText("");
            tv_destination.setText("");
        }
        else
        {
            tv_second_detination.setText(mEndPoi.getName());
            tv_destination.setText(mEndPoi.getName());
        }

    }


}
