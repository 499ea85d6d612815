/*
 * Shows a paged feed of nearby posts and keeps the rows' counters in step with app-wide events. A
 * location client fills the current coordinates, and getMin posts them with the time, scope and
 * searchNew values to the server. Its callback either builds the adapter, refreshes it or appends
 * to it, depending on the refresh and loadMore flags set by homeRefresh and homeLoadMore. The
 * first item's time and scope are stored for the next request and broadcast as an MSG event. The
 * event listener is added in initData and removed in onDestroy, and DISTANCE_ITEM_PISITION must
 * arrive before the counter events, since they all edit the row at itemPosition.
 */
package cn.vallevan.fscj.ui.home.fragment;

import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.Post;
import cn.vallevan.fscj.model.UserViewInfo;
import cn.vallevan.fscj.ui.home.adapter.DistanceNewAdapter;
import cn.vallevan.fscj.ui.home.bean.DistanceInfo;
import cn.vallevan.fscj.ui.home.upload.FiveUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.ImageUrlConfig;
import cn.vallevan.fscj.utils.listvideo.CallBack;
import cn.vallevan.fscj.utils.listvideo.ListCalculator;
import cn.vallevan.fscj.utils.listvideo.RecyclerViewGetter;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.PLog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 描述：        爆 更 你身边的人
 */

public class DistanceFragment extends BaseFragment implements AMapLocationListener , CallBack {

    /**
     * Created by the first successful response with data. Every handler checks it for null before
     * use, because events can arrive before that response.
     */
    private DistanceNewAdapter mNineImageAdapter;
    private List<DistanceInfo> mDataList;
    private List<Post> mPostList;
    private RecyclerView recyclerView;

    private List<DistanceInfo> data;
    private int refresh;
    /**
     * Both flags are set to 1 by homeRefresh and homeLoadMore, and reset to 0 once the response is
     * applied or the request fails.
     */
    private int loadMore;//0 刷新，1.加载更多

    /**
     * Set only by the DISTANCE_ITEM_PISITION event. The like, comment, share and focus events all
     * edit the row at this index.
     */
    private int itemPosition;// 获取当前item的位置
    private int isAttention; // 是否关注
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private RefreshLayout refreshLayouts;
    private LinearLayoutManager manager;
    ListCalculator calculator;
    private int position;
    private int pageCount=1;

    /**
     * Fallback coordinates sent with each request until onLocationChanged stores a successful fix.
     */
    private double curLongitude=113.4274864197;
    private double curLatitude=23.1195221237;
    /**
     * Default time and scope sent with the request. getMin restores them to 5 and 15 when a
     * response has set them to 0.
     */
    private int time=5;
    private int scope=15;
    private boolean searchNew = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_popular;
    }

    /**
     * 监听发布、点赞、关注、取消关注，关注刷新
     */
    private Event.OnEventListener mOnLoginListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId type, Object[] args) {

            // LOGIN, ATTENTION and INVITATION reload from page 1 through homeRefresh, so the
            // response replaces the adapter's contents.
            if (EventId.LOGIN == type) {
                homeRefresh();
            } else if (EventId.ATTENTION == type) {
                homeRefresh();
            } else if (EventId.INVITATION == type) {
                homeRefresh();
            } else if (EventId.DISTANCE_ITEM_PISITION == type) {
                // Remembered for the later counter events, but the click count itself only grows
                // while the user is logged in.
                itemPosition = (Integer) args[0];
                if (Configure.isLogin()) {
                    if (mDataList != null) {
                        mDataList.get(itemPosition).clickCount += 1;
                    }
                    if (mNineImageAdapter != null)
                        mNineImageAdapter.notifyItemChanged(itemPosition);
                }
            } else if (EventId.MYCLICK == type) {//点赞
                if (mDataList != null && mDataList.size() > 0) {
                    mDataList.get(itemPosition).goodClickCount += 1;
                    if (mNineImageAdapter != null)
                        mNineImageAdapter.notifyItemChanged(itemPosition);
                }

            } else if (EventId.SUCCESSCOMMENT == type) {//评论
                int code = (int) args[0];
                if (code == 0) {
                    if (mDataList != null && mDataList.size() > 0) {
                        mDataList.get(itemPosition).commentCount += 1;
                        if (mNineImageAdapter != null) {
                            mNineImageAdapter.notifyItemChanged(itemPosition);
                        }
                    }
                }
            } else if (EventId.MOREDISTANCE == type) {//同步列表数据
                List<DistanceInfo> dataList = (List<DistanceInfo>) args[0];
                // Replaces the list reference with the one sent by the event. Later counter edits
                // then go to that list rather than the earlier one.
                mDataList = dataList;
            } else if (EventId.SHARE == type) {//分享
                if (mDataList == null || itemPosition>=mDataList.size()){
                    return;
                }
                mDataList.get(itemPosition).shareCount += 1;
                if (mNineImageAdapter != null){
                    mNineImageAdapter.notifyItemChanged(itemPosition);
                }
            }else if (EventId.UPDATA_ATTENT_DISTANCE == type){//关注更新
                if (mNineImageAdapter!=null){
                    mNineImageAdapter.setUpdata();

                }
            } else if(EventId.CANCEL_ATTANTION ==type){//取消关注更新
                if (mNineImageAdapter!=null){
                    mNineImageAdapter.setUpdata();

                }
            } else if(EventId.CLICK_ATTANTION ==type){//点击关注更新
                if (mNineImageAdapter!=null){
                    mNineImageAdapter.setUpdata();

                }
            } else if(EventId.TOPIC_ATTANTION ==type){//关注状态更新
                if (mDataList == null || mNineImageAdapter ==null){
                    return;
                }

                int isFocus = (int) args[0];
                // 1 marks the row as focused ("1"); any other value marks it "0".
                if (isFocus == 1){
                    if (mDataList !=null && mDataList.size()>0){
                        mDataList.get(itemPosition).setFocus("1");
                        mNineImageAdapter.notifyItemChanged(itemPosition);
                    }
                }else {
                    if (mDataList !=null && mDataList.size()>0){
                        mDataList.get(itemPosition).setFocus("0");
                        mNineImageAdapter.notifyItemChanged(itemPosition);
                    }
                }

            }
        }

    };

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            try {
                // An error code of 0 means a valid fix. The client is then stopped, so one
                // successful fix per start is used, and the next getMin sends these coordinates.
                if (amapLocation.getErrorCode() == 0) {
                    curLongitude = amapLocation.getLongitude();
                    curLatitude = amapLocation.getLatitude();
                    mlocationClient.stopLocation();
                    PLog.out("Test222");
                } else {
                    PLog.out("Test333");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void activeOnScrolling(View itemView, int position) {
    }

    @Override
    public void activeOnScrolled(View itemView, int position) {

        // Skips positions outside the adapter's range and empty items before reading the row's
        // time and scope.
        if (mNineImageAdapter == null || position < 0 || position >= mNineImageAdapter.getItemCount() || mNineImageAdapter.getItem(position) ==null ) {
            return;
        }
        int time = mNineImageAdapter.getItem(position).time;
        int scope = mNineImageAdapter.getItem(position).scope;

        // The MSG event is sent only when both values are non-zero. For example, time 5 and scope
        // 0 sends nothing.
        if (time != 0 && scope != 0) {
            Event.sendEvent(EventId.MSG,time,scope);
        }

    }

    @Override
    public void deactivate(View itemView, int position) {
    }


    @Override
    protected void initData(){
        // The listener is registered first and location is started next, so the first getMin sends
        // the default coordinates unless a fix has already arrived.
        Event.addListener(mOnLoginListener);
        showLocation();
        PLog.out("Test111");

        getMin(pageCount);

        recyclerView = (RecyclerView) getView(R.id.recyclerView);

        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        mPostList = new ArrayList<>();

        for (int i = 0; i < 29; i++) {
            List<UserViewInfo> ls = new ArrayList<>();
            Random r = new Random();
            for (int j = 0; j < r.nextInt(9); j++) {
                ls.add(new UserViewInfo(ImageUrlConfig.getUrls().get(j)));
            }

            Post post = new Post("Am I handsome? Am I handsome? Am I handsome?",ls);
            mPostList.add(post);
        }


        // The calculator tracks which row is active and calls back into activeOnScrolling,
        // activeOnScrolled and deactivate on this fragment.
        calculator = new ListCalculator(new RecyclerViewGetter(manager, recyclerView), this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the last reported scroll state, so onScrolled can pass it to the calculator.
            int newState = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                this.newState = newState;
                // The active row is settled once scrolling stops. While scrolling, onScrolling is
                // fed the stored state.
                if (this.newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculator.onScrolled(100);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                calculator.onScrolling(newState);
            }
        });
    }




    private void showLocation() {
        try {
            mlocationClient = new AMapLocationClient(getContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为低功耗模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(10000);
            mLocationOption.setHttpTimeOut(15000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }catch (Exception e){
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void getNetworkRequest() {
        super.getNetworkRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from touching this fragment's list after it is
        // destroyed.
        Event.removeListener(mOnLoginListener);
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }

    }


    /**
     * 爆更-【附近】
     */
    private List<DistanceInfo> getMin(int page) {

        FiveUpload upload = new FiveUpload();
        upload.setCode(RequestCode.CODE_5_15.code + "");
        upload.setLimit(10);
        upload.setPage(page);

        // Sends the current coordinates, time, scope and searchNew, plus the user id as focus when
        // one is stored.
        upload.data.setIsDelete(0);
        upload.data.setOrder(1);
        upload.data.setLatitude(curLatitude);
        upload.data.setLongitude(curLongitude);
        upload.data.setClientType(10);
        upload.data.setLocationType(20);
        if (scope == 0){
            scope = 15;
        }
        if (time == 0){
            time = 5;
        }

        if (!TextUtils.isEmpty(Configure.getUserId())){
            upload.data.setFocus(Configure.getUserId());
        }

        upload.data.setScope(scope);
        upload.data.setTime(time);
        upload.data.setSearchNew(searchNew);

        HttpUtils.getInstance().postString(RequestCode.CODE_5_15.url, upload.toJson(), new PostHttp.HttpPostCallback() {

            @Override
            public void onPostFailure(String err) {
                // A failure shows the footer, shows the error as a toast and clears both flags, so
                // the next response builds or replaces the list according to fresh flags.
                PLog.out(err);
                if (mNineImageAdapter != null)
                    mNineImageAdapter.setShowFoot(true);
                showShortToast(err);
                refresh = 0;
                loadMore = 0;
            }

            @Override
            public void onPostResponse(String json) {
                PLog.out("5&15获取成功", json);
                Type type = new TypeToken<BasicResult<List<DistanceInfo>>>() {
                }.getType();
                BasicResult<List<DistanceInfo>> listBasicResult = new Gson().fromJson(json, type);

                if ("false".equals(listBasicResult.isSuccess() + "")) {//请求失败
                    refresh = 0;
                    loadMore = 0;
                } else if ("true".equals(listBasicResult.isSuccess() + "")) {
                    String msg = listBasicResult.getMsg();
                    data = listBasicResult.getData();
                    if (data != null && data.size() > 0) {

                        // The first item's time and scope become the values for the next request.
                        // If both are 0, searchNew is sent as true next time.
                        time = listBasicResult.getData().get(0).getTime();
                        scope = listBasicResult.getData().get(0).getScope();
                        Event.sendEvent(EventId.MSG,listBasicResult.getData().get(0).getTime(),listBasicResult.getData().get(0).getScope());

                       if (time == 0 && scope == 0){
                            searchNew = true;
                        }else{
                            searchNew = false;
                        }

                        // When the server returns this recommendation notice and pageCount is not
                        // 1, only a pending refresh is applied. A load-more result in that case is
                        // not appended, and loadMore stays 1.
                        if ("暂未查询到附近有新发布的帖子，推荐您看看这些帖子吧".equals(msg) && pageCount != 1){

                            if (refresh == 1 && mNineImageAdapter != null){
                                mNineImageAdapter.refresh(data);
                                refresh = 0;
                            }

                        }else{

                            // Refresh replaces the adapter's data, and load-more appends to it.
                            // With neither flag set, a new adapter is built and attached, which is
                            // what happens on the first load from initData.
                            if (refresh == 1 && mNineImageAdapter != null) {
                                mNineImageAdapter.refresh(data);
                                refresh = 0;
                            } else if (loadMore == 1 && mNineImageAdapter != null){
                                mNineImageAdapter.loadMore(data);
                                loadMore = 0;
                            } else{
                                mNineImageAdapter = new DistanceNewAdapter(getContext(),data,0,calculator);
                                recyclerView.setAdapter(mNineImageAdapter);
                            }
                        }
                    }

                    if (data !=null && data.size()>0){
                        // The page advances after any non-empty result, full or not.
                        pageCount ++;
                    }

                    if (mNineImageAdapter != null) {
                       // A page of 10 or more items (the request limit) hides the footer. For
                       // example, 7 items shows it.
                       if (data != null && data.size() >= 10) {
                            mNineImageAdapter.setShowFoot(false);
                        } else {
                            mNineImageAdapter.setShowFoot(true);

                        }
                    }
                }
            }
        });
        // Returns the field's value at the time of the call. The callback overwrites data when the
        // response is handled.
        return data;

    }


    /**
     * 下拉刷新
     */
    public void homeRefresh() {

        // Setting refresh to 1 and the page to 1 makes the callback replace the list. Clearing
        // searchNew sends the normal query again.
        refresh = 1;
        pageCount = 1;
        searchNew = false;
        getMin(1);
    }

    /**
     * 上拉加载更多
     */
    public void homeLoadMore() {
        // loadMore is set after the request has been sent. The callback reads the flag when it
        // runs to choose appending.
        getMin(pageCount);
        loadMore  = 1 ;

    }

    /**
     * 回到顶部
     */
    public void BackToTop() {
        // The list scrolls back only when the last response had data.
        if (data != null && data.size() > 0) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }

        // After 300 ms the first row's time and scope are broadcast, even when they are 0, unlike
        // activeOnScrolled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mNineImageAdapter == null || position < 0 || mNineImageAdapter.getItem(0) ==null ) {
                    return;
                }
                int time = mNineImageAdapter.getItem(0).time;
                int scope = mNineImageAdapter.getItem(0).scope;
                Event.sendEvent(EventId.MSG,time,scope);

            }
        }, 300);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates while the fragment is not visible. The client itself is released
        // in onDestroy.
        if (mlocationClient!=null){
           mlocationClient.stopLocation();

        }
    }


}
