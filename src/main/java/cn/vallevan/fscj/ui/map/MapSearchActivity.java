/*
 * Lets the user pick a place on a Tencent map and returns it to the calling screen. A single
 * location fix centres the map, places a marker and starts a keyword suggestion search for the
 * fix's address. Each finished camera move or map tap runs a reverse-geocode query for points of
 * interest around the new centre, while typing in the search box runs suggestion queries. Both
 * query types reply through the activity's onSuccess and onFailure, which fill the nearby list or
 * the search-result overlay depending on mIsShowSearchView, and share the currentPage counter for
 * paging. Tapping a row in either list, or the optional toolbar button, sets a MapSearchBean as
 * the result and finishes the activity.
 */
package cn.vallevan.fscj.ui.map;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.listener.StartForResultListener;
import cn.bravalin.module_base.listener.impl.TextWatcherImpl;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjLocationHelper;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.activity.MapFactory;
import cn.vallevan.fscj.base.activity.StartForResult;
import cn.vallevan.fscj.base.activity.SupportMapFragment;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.MapSearchBean;
import cn.vallevan.fscj.ui.map.adapter.MapNearbyAdapter;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

/**
 * 地图选择定位页面
 */
public class MapSearchActivity extends BaseToolbarActivity implements
        CjLocationHelper.OnLocationSuccessCallback, OnItemClickListener,
        KeyboardUtils.OnSoftInputChangedListener,
        TextView.OnEditorActionListener,
        TencentMap.OnCameraChangeListener,
        TencentMap.OnMapClickListener,
        HttpResponseListener<Object> {

    /**
     * Zoom level used by every camera move in moveMapCamera.
     */
    private float zoom = 14f; //地图缩放等级
    private static final String DEFAULT_CITY = "";

    /**
     * Request code passed to StartForResult by toMapSearchActivity; on return, resultCode marks
     * the result and INTENT_KEY carries the chosen MapSearchBean.
     */
    public static final int requestCode = 100;
    public static final String INTENT_KEY = "intent_key";
    public static final int resultCode = 201;

    @BindView(R.id.et_search) WeconexClearEditText etSearch;
    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.rv_nearby_location) RecyclerView rvNearbyLocation;
    @BindView(R.id.iv_location) ImageView ivLocation;
    @BindView(R.id.iv_marker_map) ImageView ivMarkerMap;
    @BindView(R.id.toolbar_right_btn) TextView toolbarRightBtn;
    @BindView(R.id.view_masked) View viewMasked;
    @BindView(R.id.rv_search_result) RecyclerView rvSearchResult;

    /**
     * Centre for both query types: the location fix, a tapped point or the final camera target.
     * While it is null, suggestion queries go out without a location.
     */
    private LatLng mCurLatLonPoint; //需要进行定位的经纬度

    private TencentMap mAMap;
    /**
     * Single client for both suggestion and reverse-geocode requests, created in initMap.
     */
    private TencentSearch mPoiSearchQuery;
    private Marker mLocationGpsMarker; //定位Marker

    private LocationBean mLocationBean;

    /**
     * List under the map; filled by reverse-geocode replies and by suggestion replies that arrive
     * while the search overlay is hidden.
     */
    private MapNearbyAdapter mNearbyLocationAdapter;
    /**
     * Overlay list shown together with the cancel button; filled only by suggestion replies that
     * arrive while mIsShowSearchView is true.
     */
    private MapNearbyAdapter mSearchResultAdapter;

    //是否显示tv_cancel和rv_search_result
    private boolean mIsShowSearchView;

    public static final String INTENT_IS_SHOW_TOOLBAR_RIGHT = "intent_is_show_toolbar_right";
    /**
     * Read from the launching intent; when true the toolbar button is shown and returns a bean
     * with showLocation false.
     */
    private boolean isShowToolbarRight;

    /**
     * 1-based page index shared by both query types; a new centre or new search text resets it to
     * 1 and load-more increments it.
     */
    private int currentPage = 1;
    /**
     * Page size for both queries; a reply with fewer items than this ends load-more.
     */
    private int pageSize = 20;

    /**
     * Tells onFailure whether the failed request was a load-more page, so only then is the nearby
     * list's footer marked as failed.
     */
    private boolean mIsLoadMore;
    /**
     * True once reverse-geocode rows fill the nearby list and false once suggestion rows do;
     * load-more reads it to pick which query to page.
     */
    private boolean mNearbyFromGeo;
    /**
     * Last non-empty keyword sent by startSearch; reused by load-more and copied into
     * search-result beans.
     */
    private String mKeyboard;
    /**
     * keyboardSearch increments it before each new query; startSearch captures the value so its
     * reply can be compared later.
     */
    private int mKeyboardSeq;//输入框变化的次数，之前发出的搜索回复不再刷新列表

    /**
     * @param activity          跳转所在页面的activity
     * @param isShowToolbarRight 是否显示右边按钮【不显示定位】按钮
     * @param listener          回调
     */
    public static void toMapSearchActivity(AppCompatActivity activity,
                                           boolean isShowToolbarRight,
                                           StartForResultListener listener) {
        // Launched through StartForResult so the listener receives the result set in
        // returnResultToUpPage.
        Intent intent = new Intent(activity, MapSearchActivity.class);
        intent.putExtra(INTENT_IS_SHOW_TOOLBAR_RIGHT, isShowToolbarRight);
        StartForResult.from(activity).startForResult(intent, requestCode, listener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment factory has to be in place before super.onCreate, where fragments are
        // recreated, so that MapFactory builds the map fragment.
        getSupportFragmentManager().setFragmentFactory(new MapFactory(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action triggers a query here; returning false leaves the
        // editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(this);
            keyboardSearch(etSearch.getText());
        }
        return false;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to the field's current value, false, when the extra is missing.
            isShowToolbarRight =
                    intent.getBooleanExtra(INTENT_IS_SHOW_TOOLBAR_RIGHT, isShowToolbarRight);
            if (isShowToolbarRight) {
                //不显示定位位置
                toolbarRightBtn.setTextColor(getResources().getColor(R.color.color_666666_to_999999));
                toolbarRightBtn.setText(R.string.text_no_show_location);
            }
            // The button is hidden entirely unless the caller asked for it.
            toolbarRightBtn.setVisibility(isShowToolbarRight ? View.VISIBLE : View.GONE);
        }

        CommShadow.shadowWhiteBg(this, etSearch, 8);

        etSearch.setHint(R.string.text_search_nearby);

        // Start with the overlay hidden and the search box stretched to the parent's right edge.
        isShowCancelSearchView(false);

        ClickUtils.applyPressedViewAlpha(toolbarRightBtn);

        mNearbyLocationAdapter = new MapNearbyAdapter();
        // Nearby rows get a thin divider inset at both ends plus a taller divider above the first
        // row.
        rvNearbyLocation.addItemDecoration(
                new RecyclerViewLinearItemDecoration(LinearLayoutManager.VERTICAL,
                        SizeUtils.dp2px(1),
                        getResources().getColor(R.color.division_color))
                        .setMarginStart(54)
                        .setMarginEnd(30)
                        .setSetFirstDivider(true)
                        .setFirstDividerHeight(SizeUtils.dp2px(10))
        );
        rvNearbyLocation.setAdapter(mNearbyLocationAdapter);

        mSearchResultAdapter = new MapNearbyAdapter();
        rvSearchResult.addItemDecoration(
                new RecyclerViewLinearItemDecoration(LinearLayoutManager.VERTICAL,
                        SizeUtils.dp2px(1),
                        getResources().getColor(R.color.division_color))
        );
        rvSearchResult.setAdapter(mSearchResultAdapter);

        // initListener registers the map listeners only if a map was found here.
        initMap();
    }

    private void initMap() {
        // If the fragment is missing, mAMap stays null, and the map listeners and camera moves are
        // skipped.
        SupportMapFragment supportMapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.mapFragment);
        CjLog.iTag("map.tag", "initMap supportMapFragment:"+supportMapFragment);
        if (supportMapFragment != null) {
            mAMap = supportMapFragment.getMap();
        }
        CjLog.iTag("map.tag", "initMap mAMap:"+mAMap);
        // The search client is created even when no map was found.
        mPoiSearchQuery = new TencentSearch(this);
    }

    @Override
    public void initData() {
        // The first location fix drives the initial camera move, marker and search.
        startLocation();
    }

    @Override
    public void initListener() {
        if (mAMap != null) {
            mAMap.setOnCameraChangeListener(this);
            mAMap.setOnMapClickListener(this);
        }
        mNearbyLocationAdapter.setOnItemClickListener(this);
        mSearchResultAdapter.setOnItemClickListener(this);

        // Load-more moves to the next page of whichever query filled the nearby list.
        mNearbyLocationAdapter.getLoadMoreModule().setOnLoadMoreListener(()->{
            CjLog.d("触发加载更多","currentPage:"+currentPage);
            currentPage++;
            // currentPage is raised before the request so it fetches the next page. On the
            // reverse-geocode path mIsLoadMore is set after getAddressInfoByLatLong, which clears
            // it, so a failure of this page still marks the footer as failed.
            if (mNearbyFromGeo) {
                getAddressInfoByLatLong();
                mIsLoadMore = true;
            } else {
                // If no keyword was ever sent, mKeyboard is null and startSearch returns without a
                // request.
                startSearch(true,mKeyboard);
            }
        });

        // 设置手动加载更多
        mNearbyLocationAdapter.getLoadMoreModule().setAutoLoadMore(false);
        // 开启加载更多
        mNearbyLocationAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // 数据不满一页时不触发加载更多
        mNearbyLocationAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        // Every text change, including the clearing done by the cancel button, goes through
        // keyboardSearch.
        etSearch.addTextChangedListener(mTextWatcher);
        etSearch.setOnEditorActionListener(this);
        // Opening the soft keyboard is what shows the search overlay, through onSoftInputChanged.
        KeyboardUtils.registerSoftInputChangedListener(this, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        MapSearchBean mapSearchBean;

        // Both lists share this listener, so the adapter's identity decides which list's data the
        // position indexes.
        if (adapter.equals(mNearbyLocationAdapter)) {
            mapSearchBean = mNearbyLocationAdapter.getData().get(position);
            // showLocation true marks a real place, unlike the bean returned by the toolbar
            // button.
            mapSearchBean.setShowLocation(true);
        } else {
            mapSearchBean = mSearchResultAdapter.getData().get(position);
            mapSearchBean.setShowLocation(true);
        }

        returnResultToUpPage(mapSearchBean);
    }

    private void returnResultToUpPage(@Nullable MapSearchBean mapSearchBean) {
        // With null no result is set and the activity only finishes.
        if (mapSearchBean != null) {
            Intent intent = new Intent();
            intent.putExtra(INTENT_KEY, mapSearchBean);
            setResult(resultCode, intent);
        }

        finish();
    }

    @OnClick({R.id.iv_location, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                // A fresh fix recentres the map, moves the marker and restarts the search around
                // it.
                startLocation();
                break;
            case R.id.tv_cancel:
                //退出查询框
                etSearch.setText("");
                etSearch.clearFocus();
                KeyboardUtils.hideSoftInput(this);
                isShowCancelSearchView(false);
                break;
        }
    }

    @OnClick(R.id.toolbar_right_btn)
    public void onClickedToolbarRightBtn() {
        // showLocation false tells the caller that no location should be shown; no coordinates are
        // set here.
        MapSearchBean mapSearchBean = new MapSearchBean();
        mapSearchBean.setShowLocation(false);
        returnResultToUpPage(mapSearchBean);
    }

    private void isShowCancelSearchView(boolean isShowCancelSearchView) {
        // The flag also decides, in onSuccess and dataModelConvertAndAdd, which list a suggestion
        // reply fills.
        mIsShowSearchView = isShowCancelSearchView;

        int visibility = isShowCancelSearchView ? View.VISIBLE : View.GONE;
        viewMasked.setVisibility(visibility);
        tvCancel.setVisibility(visibility);
        rvSearchResult.setVisibility(visibility);

        // When shown, the search box's right edge attaches to the cancel button's left with no
        // margin; when hidden, it attaches to the parent's right edge with a 15dp margin.
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) etSearch.getLayoutParams();
        params.rightToRight = isShowCancelSearchView ?
                ConstraintLayout.LayoutParams.UNSET :
                ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToLeft = isShowCancelSearchView ?
                tvCancel.getId() :
                ConstraintLayout.LayoutParams.UNSET;
        params.rightMargin = isShowCancelSearchView ? 0 : SizeUtils.dp2px(15);

        // Setting the params again makes the view lay out with the changed constraints.
        etSearch.setLayoutParams(params);
    }

    private TextWatcherImpl mTextWatcher = new TextWatcherImpl() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            keyboardSearch(s);
        }
    };

    /**
     * Requests a single fix; the result comes back in onLocationSuccess.
     */
    private void startLocation() {
        CjLocationHelper.with().isSingleLocation(true)
                .setOnLocationSuccessCallback(this)
                .build(this);
    }

    @Override
    public void onLocationSuccess(LocationBean locationBean) {
        CjLog.d("onLocationSuccess 定位成功 locationBean:"+ GsonConvert.toJson(locationBean));

        mLocationBean = locationBean;
        double latitude = locationBean.getLatitude();
        double longitude = locationBean.getLongitude();

        // 每次定位成功后，从第一页重新获取
        currentPage = 1;

        //初始化要查询的中心点，默认是当前定位位置
        mCurLatLonPoint = new LatLng(latitude,longitude);
        //移动地图相机到当前位置
        moveMapCamera(latitude, longitude);
        // The fix reuses the existing marker when there is one; its address string then becomes
        // the first suggestion keyword.
        refreshLocationMark(latitude, longitude);
        // 开始搜索地址
        startSearch(false,locationBean.getAddress());
    }

    private void startSearch(boolean isLoadMore, String keyboard) {
        CjLog.d("startSearch currentPage:" + currentPage," Keyboard:"+mKeyboard);
        // A null or empty keyword returns with no request and leaves mKeyboard and mIsLoadMore
        // unchanged.
        if (keyboard != null && !keyboard.isEmpty()) {
            mKeyboard = keyboard;
        } else {
            CjLog.d("Keyboard 为空 过滤请求");
            return;
        }

        mIsLoadMore = isLoadMore;

        // The region argument is fixed to one city name; the current centre, when known, is added
        // as location.
        SuggestionParam suggestionParam = new SuggestionParam(keyboard, "佛山");
        suggestionParam.pageIndex(currentPage);
        suggestionParam.pageSize(pageSize);
        if (mCurLatLonPoint != null) {
            suggestionParam.location(mCurLatLonPoint);
        }

        // A reply to a search sent before the text changed again is dropped. Load-more replies
        // always arrive, so the load-more footer finishes.
        final int seq = mKeyboardSeq;
        mPoiSearchQuery.suggestion(suggestionParam, new HttpResponseListener<SuggestionResultObject>() {
            @Override
            public void onSuccess(int i, SuggestionResultObject result) {
                // Example: typing "a" then "ab" sends queries carrying seq 1 and 2. If the reply
                // for 1 arrives after keyboardSearch has raised the count to 2, it is dropped.
                if (isLoadMore || seq == mKeyboardSeq) {
                    MapSearchActivity.this.onSuccess(i, result);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Failures are passed on regardless of the sequence.
                MapSearchActivity.this.onFailure(i, s, throwable);
            }
        });
    }

    private void keyboardSearch(CharSequence s) {
        // Raised before the empty check, so clearing the box also drops suggestion replies still
        // in flight.
        mKeyboardSeq++;
        if (StringUtils.isEmpty(s)) {
            // Empty text clears only the search-result list; the nearby list is kept.
            mSearchResultAdapter.getData().clear();
            mSearchResultAdapter.notifyDataSetChanged();
        } else {
            // Non-empty text restarts paging from the first page.
            currentPage = 1;
            startSearch(false,s.toString());
        }
    }

    /**
     * 移动到指定经纬度动画
     */
    private void moveMapCamera(double latitude, double longitude) {
        // Without a map the camera is not moved.
        if (mAMap != null) {
            CameraUpdate cameraUpdate =
                    CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
            mAMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * 刷新经纬度marker，没有创建，有就移动marker到当前定位的经纬度
     */
    private void refreshLocationMark(double latitude, double longitude) {
        // Created once and then only moved; onMapClick nulls it after clearing the map, so the
        // next location fix adds a new one.
        if (mLocationGpsMarker == null) {
            mLocationGpsMarker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.wz_icon_sswz)))
                    .draggable(false)
            );
        }
        mLocationGpsMarker.setPosition(new LatLng(latitude, longitude));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clearing the map removes the marker, so the reference is dropped too.
        mAMap.clear();
        mLocationGpsMarker = null;
        // 移动到当前点击的位置
        moveMapCamera(latLng.latitude, latLng.longitude);
        // 从第一页重新获取
        currentPage = 1;
        //查询定位点
        mCurLatLonPoint = new LatLng(latLng.latitude, latLng.longitude);
        // Reverse-geocodes the tapped point into the nearby list from page 1.
        getAddressInfoByLatLong();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        CjLog.d("onCameraChangeFinish cameraPosition:" + cameraPosition.target.latitude + "," +
                cameraPosition.target.longitude);
        // 从第一页重新获取
        currentPage = 1;
        // Each finished camera move re-queries around the new camera target from page 1 and sets
        // the centre used by later suggestion searches.
        mCurLatLonPoint =
                new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        getAddressInfoByLatLong();
    }

    @Override
    public void onSuccess(int i, Object result) {
        CjLog.d("onSuccess code:"+i,"poiResult:"+result);

        if (result instanceof SuggestionResultObject) {
            MapNearbyAdapter adapter =
                    mIsShowSearchView ? mSearchResultAdapter : mNearbyLocationAdapter;
            List<SuggestionResultObject.SuggestionData> data =
                    ((SuggestionResultObject) result).data;
            // A page shorter than pageSize ends load-more: with pageSize 20, a reply of 13 items
            // calls loadMoreEnd, while 20 items leaves more to load.
            if (data.size() < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            dataModelConvertAndAdd(data);
        } else if (result instanceof Geo2AddressResultObject) {
            // Reverse-geocode replies always go to the nearby list, whatever the overlay state.
            List<Poi> pois = ((Geo2AddressResultObject) result).result.pois;
            // A null or short POI list ends load-more before the empty check below returns.
            if (pois == null || pois.size() < pageSize) {
                mNearbyLocationAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mNearbyLocationAdapter.getLoadMoreModule().loadMoreComplete();
            }
            if (pois == null || pois.isEmpty()) {
                return;
            }
            // Only a non-empty POI reply switches load-more to the reverse-geocode path.
            mNearbyFromGeo = true;
            // 刷新列表
            if (currentPage == 1 && !mNearbyLocationAdapter.getData().isEmpty()) {
                // On page 1 the old rows are cleared and the list scrolled to the top so the new
                // centre's places replace them; later pages append.
                if (rvNearbyLocation.getLayoutManager() != null) {
                    rvNearbyLocation.getLayoutManager().scrollToPosition(0);
                }
                mNearbyLocationAdapter.getData().clear();
                mNearbyLocationAdapter.notifyDataSetChanged();
            }
            for (Poi poi: pois) {
                MapSearchBean data = new MapSearchBean();
                // Distance is stored but not shown for these rows.
                data.setShowDistance(false);
                data.setDetailAddress(poi.address);
                data.setAddress(poi.title);
                data.setDistance(poi._distance);
                LatLng latLng = poi.latLng;
                // Coordinates stay unset when the POI has none.
                if (latLng != null) {
                    data.setLatitude(latLng.getLatitude());
                    data.setLongitude(latLng.getLongitude());
                }
                mNearbyLocationAdapter.addData(data);
            }
        }
    }

    @Override
    public void onFailure(int i, String s, Throwable throwable) {
        CjLog.d("onFailure code:"+i,"errorDesc:"+s,"throwable:"+throwable);
        // Only a failed load-more page marks the nearby footer as failed; other failures are only
        // logged.
        if (mIsLoadMore) {
            mNearbyLocationAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * 根据mCurLatLonPoint逆地理编码，查询附近地点
     */
    private void getAddressInfoByLatLong() {
        // Reverse-geocode requests start as non-load-more; the load-more listener sets the flag
        // again after calling this.
        mIsLoadMore = false;

        // POI options take the shared page index and page size, so paging follows currentPage.
        Geo2AddressParam.PoiOptions poiOptions =
                new Geo2AddressParam.PoiOptions().setPolicy(1)
                        .setRadius(5000)
                        .setPageIndex(currentPage)
                        .setPageSize(pageSize);

        //逆解析，返回附近地点列表
        Geo2AddressParam geo2AddressParam =
                new Geo2AddressParam(mCurLatLonPoint).get_poi(true).setPoiOptions(poiOptions);
        // The activity itself is the listener, so the reply arrives in onSuccess or onFailure
        // typed as Object.
        mPoiSearchQuery.geo2address(geo2AddressParam, this);
    }

    @Override
    public void onSoftInputChanged(int height) {
        // Only opening the keyboard shows the overlay; closing it leaves the overlay up until
        // cancel is tapped.
        if (height > 0) {
            //键盘是打开状态，展示cancel按钮
            isShowCancelSearchView(true);
        }
    }

    private void dataModelConvertAndAdd(List<SuggestionResultObject.SuggestionData> searchDataList) {
        // Null or empty data changes nothing, so an empty first-page reply keeps the old rows.
        if (searchDataList != null && !searchDataList.isEmpty()) {
            MapNearbyAdapter adapter =
                    mIsShowSearchView ? mSearchResultAdapter : mNearbyLocationAdapter;
            RecyclerView recyclerView = mIsShowSearchView ? rvSearchResult : rvNearbyLocation;
            // Suggestion rows in the nearby list switch load-more back to the suggestion path.
            if (!mIsShowSearchView) {
                mNearbyFromGeo = false;
            }

            // 刷新列表
            if (currentPage == 1 && !adapter.getData().isEmpty()) {
                if (recyclerView.getLayoutManager() != null) {
                    recyclerView.getLayoutManager().scrollToPosition(0);
                }
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }

            for (SuggestionResultObject.SuggestionData poiItem : searchDataList) {
                MapSearchBean data = new MapSearchBean();
                // Search-result rows show distance and keep the keyword; nearby rows do neither.
                data.setShowDistance(mIsShowSearchView);
                if (mIsShowSearchView) {
                    data.setKeyboard(mKeyboard);
                }
                // Province, city, district and title are joined without separators.
                data.setDetailAddress(poiItem.province + poiItem.city + poiItem.district +
                        poiItem.title);
                data.setAddress(poiItem.title);
                data.setCityCode(poiItem.adcode);
                data.setCity(poiItem.city);
                data.setDistance(poiItem._distance);
                LatLng latLng = poiItem.latLng;
                if (latLng != null) {
                    data.setLatitude(latLng.getLatitude());
                    data.setLongitude(latLng.getLongitude());
                }
                adapter.addData(data);
            }

            CjLog.d("onPoiSearched","adapter.size:"+adapter.getData().size());
        }
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this activity; it must hold every view id bound in the view binding,
        // which fails on a missing one.
        return R.layout.map_search_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return "所在位置";
    }

    @Override
    public int getLeftBackRes() {
        // Close icon used for the toolbar's back button.
        return R.drawable.comm_icon_close;
    }
}
