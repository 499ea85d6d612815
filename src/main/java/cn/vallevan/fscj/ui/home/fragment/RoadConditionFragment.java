/*
 * Shows a paged feed of road-condition posts. Each server page of ten rows is grouped by creation
 * day into a LinkedHashMap, then flattened back into the adapter's list with a group-position
 * marker and a head date on the first row of each day. curPage and noMore carry paging state
 * between the parent's homeRefresh and homeLoadMore calls. A one-shot AMap location fix supplies
 * the coordinates for the distance labels, and app-wide events from detail screens update the
 * counters of the last opened row. Scroll callbacks drive a ListCalculator, which picks the row
 * whose video plays muted, and lifecycle hooks pause or release that video and start or cancel the
 * adapter's refresh time.
 */
package cn.vallevan.fscj.ui.home.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.adapter.RoadConditionAdapter;
import cn.vallevan.fscj.ui.home.bean.RoadListInfo;
import cn.vallevan.fscj.ui.home.upload.RoadListUpload;
import cn.vallevan.fscj.ui.invitation.activity.InvitationActivity;
import cn.vallevan.fscj.ui.invitation.upload.GiveLikeUpload;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
import cn.vallevan.fscj.utils.ClickGoodAnimation;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.DataUtils;
import cn.vallevan.fscj.utils.DateUtil;
import cn.vallevan.fscj.utils.Distance;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.listvideo.CallBack;
import cn.vallevan.fscj.utils.listvideo.ListCalculator;
import cn.vallevan.fscj.utils.listvideo.MyQSVideoView;
import cn.vallevan.fscj.utils.listvideo.RecyclerViewGetter;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhangke.websocket.util.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.song.videoplayer.ConfigManage;

/**
 * 实时路况
 */
public class RoadConditionFragment extends BaseFragment implements AMapLocationListener,CallBack {

    /**
     * Read only by the log lines in the DELETE_POST branch of the event listener.
     */
    private static final String TAG = "RoadConditionFragment.AAA";
    /**
     * Map key for a group holding just the first row of page 1 when that row's forum type is "31".
     * After page 1 empties the map, this key is inserted first, so its row heads the list.
     */
    private static final String KEY_ROAD_AUTHORITY = "key_road_authority";  /// 实时路况
    private RecyclerView recyclerView;
    private RoadConditionAdapter roadConditionAdapter;
    /**
     * The same list object is handed to the adapter's constructor, so adding or removing rows here
     * and then calling notify changes what is shown. Positions from click callbacks index straight
     * into it.
     */
    private List<RoadListInfo> mRoadListInfoLists = new ArrayList<>();
    /**
     * 1-based page to request next. handleData advances it and homeRefresh resets it to 1, and
     * page 1 is the signal to clear the old rows.
     */
    private int curPage = 1;
    /**
     * Set when a page comes back with fewer than 10 rows (the request limit). While it is true,
     * homeLoadMore sends nothing.
     */
    private boolean noMore = false;       ///没有更多
    /**
     * Row last opened by a whole-row click, or -1 for none. Events coming back from the detail
     * screen are applied to this row.
     */
    private int mCurClickRoadConditionAdapterPosition = -1;
    /**
     * Stays 0 until the first successful fix. handleData treats a non-positive pair as no location
     * and writes "0千米".
     */
    private double curLatitude;        // 当前纬度
    private double curLongitude;       // 当前经度
    private AMapLocationClient mlocationClient; //定位服务类
    private AMapLocationClientOption mLocationOption;
    private int loadMore;
    private int refresh;
    /**
     * Set only when the parent fragment is a HomeFragment. A video autoplays only while this
     * parent reports index 0.
     */
    private HomeFragment homeFragment;
    /**
     * Built with this fragment as its CallBack, so activeOnScrolled, activeOnScrolling and
     * deactivate below are the hooks it calls.
     */
    private ListCalculator calculator;
    /**
     * Holds the last video view found by activeOnScrolled or deactivate. onPause pauses it and
     * onDestroyView releases it.
     */
    private MyQSVideoView myQSVideoView;
    // 使用Map按key进行分组
    private LinkedHashMap<String, List<RoadListInfo>> groupedSortTreeMap = new LinkedHashMap<>();

    /**
     * The layout must contain R.id.recyclerView, which initData looks up.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_popular;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Starts the one-shot location request and registers the event listener, which onDestroy
     * removes. It then wires the list, its adapter and the ListCalculator to one
     * LinearLayoutManager. The adapter gets the shared mRoadListInfoLists, so data arrives later
     * through handleData.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void initData() {
        showLocation();
        Event.addListener(mOnEventListener);
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        // The calculator reads visible rows through the same manager and RecyclerView that display
        // them.
        calculator = new ListCalculator(new RecyclerViewGetter(manager,recyclerView),this);
        roadConditionAdapter = new RoadConditionAdapter(getContext(), mRoadListInfoLists, calculator);
        recyclerView.setAdapter(roadConditionAdapter);
        if (getParentFragment() instanceof HomeFragment)
            homeFragment = (HomeFragment) getParentFragment();

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // onScrolled does not receive the scroll state, so the latest value from
            // onScrollStateChanged is kept here and passed on to the calculator.
            private int newState ;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                this.newState = newState ;
                // When scrolling settles, the calculator is called with a fixed argument, and it
                // can then choose the row to activate. While scrolling, onScrolled forwards the
                // stored state instead.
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
        // Records the position so that later events from InvitationActivity update this row. The
        // "type" extra is "1" for question/reward rows and "3" for every other item type.
        roadConditionAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCurClickRoadConditionAdapterPosition = position;
            RoadListInfo.Forum forum = mRoadListInfoLists.get(position).getForum();
            Intent intent = new Intent();
            intent.putExtra("id", forum.getId());
            intent.putExtra("userInfoId", forum.getUserInfoId());
            intent.putExtra("subjectId", forum.getSubjectId());
            if(mRoadListInfoLists.get(position).getItemType()==RoadListInfo.TYPE_Road_QuestionAnswers){  // 悬赏（邀约）
                intent.putExtra("type","1");
            }else{
                intent.putExtra("type","3");
            }
            // Distance goes into the intent only when the coordinates stored in Configure and the
            // post's coordinates are all above 0.000001. If Configure.getLon() is 0, for example,
            // the extra is left out. These are Configure's values, not this fragment's
            // curLatitude/curLongitude.
            if (Configure.getLon() > 0.000001 && Configure.getLat() > 0.000001 && forum.getLongitude() > 0.000001 && forum.getLatitude() > 0.000001) {
                intent.putExtra("distance", Distance.formatDistanceKm(Configure.getLon(), Configure.getLat(), forum.getLongitude(), forum.getLatitude()) + "千米");
            }
            intent.setClass(getContext(), InvitationActivity.class);
            startActivity(intent);
        });
        // Child-view clicks. Opening the detail from tv_content always sends type "3" and does not
        // record mCurClickRoadConditionAdapterPosition, so later events still target whichever row
        // a whole-row click recorded last.
        roadConditionAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RoadListInfo info = mRoadListInfoLists.get(position);
                if (view.getId() == R.id.tv_content) {
                    //详情
                    RoadListInfo.Forum forum = mRoadListInfoLists.get(position).getForum();
                    Intent intent = new Intent();
                    intent.putExtra("id", forum.getId());
                    intent.putExtra("userInfoId", forum.getUserInfoId());
                    intent.putExtra("subjectId", forum.getSubjectId());
                    intent.putExtra("type","3");
                    if (Configure.getLon() > 0.000001 && Configure.getLat() > 0.000001 && forum.getLongitude() > 0.000001 && forum.getLatitude() > 0.000001) {
                        intent.putExtra("distance", Distance.formatDistanceKm(Configure.getLon(), Configure.getLat(), forum.getLongitude(), forum.getLatitude()) + "千米");
                    }
                    intent.setClass(getContext(), InvitationActivity.class);
                    startActivity(intent);
                }else if (view.getId()==R.id.rl){
                    Intent intent = new Intent(getContext(), TopicInfoActivity.class);
                    intent.putExtra("subjectId",mRoadListInfoLists.get(position).getForum().getSubjectId());
                    startActivity(intent);
                } else if (view.getId() == R.id.linear_like) {
                    ////点赞
                    if (info.getItemType() != RoadListInfo.TYPE_Road_QuestionAnswers) {
                        if (Configure.isLogin()) {
                            if (Configure.getStatus() == 30) {
                                startActivity(new Intent(getContext(), PerfectingInformationActivity.class));
                            } else if (Configure.getStatus() == 10) {
                                // The sound plays before the duplicate check, so repeat taps still
                                // make a sound.
                                ClickGoodAnimation.playSound();
                                // clickLike stays true while a request is in flight and after a
                                // success. It is cleared only on failure, so a row can be liked
                                // again only after an error.
                                if(mRoadListInfoLists.get(position).isClickLike()){  ///防止重复点击
                                    return;
                                }
                                mRoadListInfoLists.get(position).setClickLike(true);   ///设置点赞标识
                                RoadListInfo.Forum forum = info.getForum();
                                GiveLikeUpload giveLikeUpload = new GiveLikeUpload();
                                giveLikeUpload.setCode("" + RequestCode.CODE_CLICK_GOOD.code);
                                giveLikeUpload.data.setId(forum.getId());
                                giveLikeUpload.data.setGoodClickCount(forum.getGoodClickCount() + "");
                                giveLikeUpload.data.setUserInfoId(Configure.getUserId());
                                // myGiveLikeList holds post id concatenated with user id for likes
                                // already sent. A match only refreshes the row with payload 4 and
                                // sends no request, and clickLike stays true.
                                if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0) {
                                    if (!TextUtils.isEmpty(giveLikeUpload.data.getId()) && !TextUtils.isEmpty(giveLikeUpload.data.getUserInfoId())) {
                                        if (ConstantData.myGiveLikeList.contains(giveLikeUpload.data.getId() + Configure.getUserId())) {
                                            roadConditionAdapter.notifyItemChanged(position, 4);
                                            return;
                                        }
                                    }
                                }
                                HttpUtils.getInstance().postString(RequestCode.CODE_CLICK_GOOD.url, giveLikeUpload.toJson(), new PostHttp.HttpPostCallback() {
                                    @Override
                                    public void onPostFailure(String str) {
                                        PLog.out(str);
                                        showShortToast(str);
                                        // Clearing the flag lets the user tap like again after a
                                        // network failure.
                                        mRoadListInfoLists.get(position).setClickLike(false);
                                    }

                                    @Override
                                    public void onPostResponse(String result) {
                                        PLog.out("点赞成功", result);
                                        Type type = new TypeToken<BasicResult>() {
                                        }.getType();
                                        BasicResult data = new Gson().fromJson(result, type);
                                        // Comparing the string form of isSuccess() to "true" works
                                        // for a boolean or a Boolean. A null Boolean gives "null"
                                        // and takes the else branch.
                                        if ("true".equals("" + data.isSuccess())) {
                                            // The shared list is created on first success, so the
                                            // contains check above only begins to match after
                                            // that.
                                            if (ConstantData.myGiveLikeList == null) {
                                                ConstantData.myGiveLikeList = new ArrayList<>();
                                            }
                                            if (!TextUtils.isEmpty(giveLikeUpload.data.getId())) {
                                                ConstantData.myGiveLikeList.add(giveLikeUpload.data.getId() + Configure.getUserId());
                                            }

                                            Toast.makeText(RoadConditionFragment.this.getContext(), "点赞成功", Toast.LENGTH_SHORT).show();
                                            // Only the local display count changes, and payload 1
                                            // lets the adapter redraw just that row's like state.
                                            mRoadListInfoLists.get(position).getForum().showGoodClickCount++;
                                            if (roadConditionAdapter != null) {
                                                roadConditionAdapter.notifyItemChanged(position, 1);
                                            }
                                        } else {
                                            Toast.makeText(RoadConditionFragment.this.getContext(), "" + data.getMsg(), Toast.LENGTH_SHORT).show();
                                            // The server refused the like, so its message is shown
                                            // and the flag is cleared so the tap can be retried.
                                            mRoadListInfoLists.get(position).setClickLike(false);
                                        }
                                    }
                                });
                            }
                        } else {
                            JiGuangUtil.requestReadPhone(getActivity());
                        }
                    }
                }
            }
        });
    }

    /**
     * Initial load: curPage is still 1 at this point, so handleData replaces the list contents.
     */
    @Override
    protected void getNetworkRequest() {
        super.getNetworkRequest();
        getRoadList();
    }

    /**
     * Requests one page of 10 posts for subject "1" with fixed isDelete, newDate and order flags.
     * The limit of 10 must match the `< 10` test in handleData, or noMore would be set wrongly.
     */
    private void getRoadList() {
        RoadListUpload roadListUpload = new RoadListUpload();
        roadListUpload.setCode("" + RequestCode.CODE_ROAD_LIST.code);
        roadListUpload.data.setSubjectId("1");
        roadListUpload.data.setIsDelete(0);
        roadListUpload.data.setNewDate(1);
        roadListUpload.data.setOrder(1);
        roadListUpload.setLimit(10);
        roadListUpload.setPage(curPage);
        HttpUtils.getInstance().postString(RequestCode.CODE_ROAD_LIST.url, roadListUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String str) {
                PLog.out(str);
                showShortToast(str);
                if (roadConditionAdapter != null) {
                    roadConditionAdapter.setShowFoot(true);
                }
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("获取路况成功", result);
                Type type = new TypeToken<BasicResult<List<RoadListInfo>>>() {
                }.getType();
                BasicResult<List<RoadListInfo>> data = new Gson().fromJson(result, type);
                // A response whose success flag is not true is ignored, leaving list, page and
                // footer as they were.
                if ("true".equals("" + data.isSuccess())) {
                    handleData(data.getData());
                } 
            }
        });
    }

    /**
     * Merges one page into the shared list. On page 1 the list and map are emptied together so
     * they stay in step. Every group in the map is walked again and only rows not yet in the list
     * are appended, so later pages extend the list in group order.
     */
    private void handleData(List<RoadListInfo> data) {
        // The adapter is created in initData, and a response that arrives before it exists is
        // dropped without advancing curPage.
        if (roadConditionAdapter == null) {
            return;
        }
        if (curPage == 1) {
            if (mRoadListInfoLists.size() > 0) {
                mRoadListInfoLists.clear();
                groupedSortTreeMap.clear();
            }
        }
        groupAndSortToTreeMap(data);

        // 遍历结果
        for (String key : groupedSortTreeMap.keySet()) {
            List<RoadListInfo> mRoadListInfos = groupedSortTreeMap.get(key);
            if (mRoadListInfos != null && mRoadListInfos.size() > 0) {
                for (int i = 0; i < mRoadListInfos.size(); i++) {
                    RoadListInfo roadListInfo = mRoadListInfos.get(i);
                    // The map keeps every earlier group, so rows added on a previous page come
                    // round again. The group position is set for every row, since a later page can
                    // grow a day already shown. The contains check skips rows already added, and
                    // setting the head date and item type runs only for rows new to the list.
                    // The group position tells the adapter where a row sits in its day: 4443
                    // for a lone row, 4444 for the first, 5555 for a middle row, 6666 for the
                    // last.
                    if (i==0){
                        if (mRoadListInfos.size() == 1)
                            roadListInfo.setGroupPositon(RoadListInfo.TYPE_ONE_SIZE);    //同一天id只有一个
                        else roadListInfo.setGroupPositon(RoadListInfo.TYPE_First);       //同一天id不止一个 -- 第一个item
                    }else if (i==mRoadListInfos.size()-1){
                        roadListInfo.setGroupPositon(RoadListInfo.TYPE_End);      //同一天id不止一个 -- 最后一个item
                    }else roadListInfo.setGroupPositon(RoadListInfo.TYPE_Center);  //同一天id不止一个 -- 中间item
                    if(!mRoadListInfoLists.contains(roadListInfo)){
                        if (i==0){
                            roadListInfo.setHeadDate(key);
                        }

                        RoadListInfo.Forum forum = roadListInfo.getForum();
                        // Forum type "20" is a reward row, with a countdown taken from
                        // reward.endTime when present. Type "31" is an official post, and any
                        // other value, null included, is a broke-news row.
                        if ("20".equals(forum.getForumType())) {
                            roadListInfo.setItemType(RoadListInfo.TYPE_Road_QuestionAnswers);  // 悬赏
                            if (roadListInfo.getReward()!=null&&roadListInfo.getReward().getEndTime()!=null){            //悬赏倒计时
                                roadListInfo.setCountDownTime(DataUtils.strToTimeStamp(roadListInfo.getReward().getEndTime()));
                            }
                        }else if ("31".equals(forum.getForumType()))   //路况图文
                            roadListInfo.setItemType(RoadListInfo.TYPE_Road_Official);
                        else roadListInfo.setItemType(RoadListInfo.TYPE_Road_Broke_News);

                        // Uses this fragment's own location fix. The distance is worked out only
                        // when a row is first added, so rows loaded before the fix arrives keep
                        // "0千米" until page 1 is loaded again.
                        double longitude = forum.getLongitude();
                        double latitude = forum.getLatitude();
                        if (curLongitude > 0.0 && curLatitude > 0.0) {
                            if (longitude > 0.0 && latitude > 0.0) {
                                forum.setDistance(Distance.formatDistanceKm(curLongitude, curLatitude, longitude, latitude) + "千米");
                            } else {
                                forum.setDistance("0千米");
                            }
                        } else {
                            forum.setDistance("0千米");
                        }
                        // Creation time is parsed with the pattern "yyyy-MM-dd HH:m:s" for the
                        // relative-time label. Grouping parses the same field separately through
                        // DataUtils.toDate.
                        String str = DateUtil.getInvitationTime(DateUtil.string2Date(forum.getCreateDate(), "yyyy-MM-dd HH:m:s"));
                        roadListInfo.setIssueTimeStr(str);
                        roadListInfo.getGroupPositon();
                        mRoadListInfoLists.add(roadListInfo);
                    }
                }
            }
        }
        // curPage moves on after any non-empty page, and always after page 1. An empty page 1
        // therefore gives curPage 2, while an empty later page keeps the same number.
        if ((data != null && data.size() > 0) || curPage == 1) {
            curPage++;
        }
        // Example: page 1 with 10 rows leaves noMore false and hides the footer. A following page
        // with 4 rows sets noMore true and shows the footer, so homeLoadMore stops requesting.
        if (data != null && data.size() < 10) {
            noMore = true;
            roadConditionAdapter.setShowFoot(true);
        } else {
            noMore = false;
            roadConditionAdapter.setShowFoot(false);
        }

        // A full redraw is used because rows may have been appended and group positions changed on
        // rows already shown.
        roadConditionAdapter.notifyDataSetChanged();

    }

    /**
     * Appends each row to the list for its creation day, formatted as "yyyy-MM-dd", creating the
     * key on first sight. Days therefore follow the order in which the server returns them, and a
     * day seen on an earlier page grows in place.
     */
    private void groupAndSortToTreeMap(List<RoadListInfo> dataList) {
        for (RoadListInfo roadListInfo : dataList) {
            // Only on page 1, and only when this row equals the first row of the response and has
            // type "31", is it put alone under KEY_ROAD_AUTHORITY instead of its day.
            if (curPage==1&&roadListInfo.equals(dataList.get(0))&&"31".equals(roadListInfo.getForum().getForumType())){   //将实时路况的数据插入到第一个位置
                List<RoadListInfo> list = new ArrayList<>();
                list.add(roadListInfo);
                groupedSortTreeMap.put(KEY_ROAD_AUTHORITY,list);
                continue;
            }
            String createDate = roadListInfo.getForum().getCreateDate();
            String str = DataUtils.dateFormat(DataUtils.toDate(createDate), "yyyy-MM-dd");
            if (groupedSortTreeMap.containsKey(str)) {
                groupedSortTreeMap.get(str).add(roadListInfo);
            } else {
                List<RoadListInfo> list = new ArrayList<>();
                list.add(roadListInfo);
                groupedSortTreeMap.put(str, list);
            }
        }
    }


    /*
 * 只需要获取一次,获取定位信息
 * */
    private void showLocation() {
        // AMap client in battery-saving mode with a 10 s interval and a 15 s HTTP timeout,
        // reporting to onLocationChanged. Any exception is swallowed, which leaves mlocationClient
        // possibly null and the coordinates at 0, so distances read "0千米".
        try {
            mlocationClient = new AMapLocationClient(getContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            //设置定位模式为低功耗模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置定位间隔
            mLocationOption.setInterval(10000);
            mLocationOption.setHttpTimeOut(15000);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        } catch (Exception e) {

        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means a fix. It is stored, and the client is stopped so later fixes are not
        // taken. On an error code the client keeps running at its interval and reports again.
        if (amapLocation != null) {
            try {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    curLongitude = amapLocation.getLongitude();
                    curLatitude = amapLocation.getLatitude();
                    LogUtils.i("", "获取当前经度:" + curLongitude + " 当前纬度:" + curLatitude);
                    mlocationClient.stopLocation();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Stops any request still running. The shown code does not restart location on resume, so a
     * stop before the first fix leaves the coordinates at 0.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * Unregisters the event listener that initData added and frees the location client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Event.removeListener(mOnEventListener);
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }


    /**
     * Resets to page 1, so the response clears and rebuilds the list. The old rows stay on screen
     * until that response arrives.
     */
    public void homeRefresh() {
        curPage = 1;
        refresh = 1;
        getRoadList();
    }

    /**
     * Skipped once a short page has set noMore. homeRefresh is the only path that requests again
     * after that.
     */
    public void homeLoadMore() {
        if (!noMore) {
            loadMore = 1;
            getRoadList();
        }
    }


    /**
     * Scrolls only when the adapter has data, so an empty list is left as is.
     */
    public void BackToTop() {
        if (roadConditionAdapter != null
                && roadConditionAdapter.getData() != null
                && roadConditionAdapter.getData().size() > 0) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /*事件监听*/
    private Event.OnEventListener mOnEventListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId id, Object[] args) {
            // Ignores events when no row has been opened or the recorded position is past the end
            // of the list, for example after a refresh returned fewer rows.
            if (mCurClickRoadConditionAdapterPosition == -1 || mCurClickRoadConditionAdapterPosition >= mRoadListInfoLists.size()) {
                return;
            }
            RoadListInfo info = mRoadListInfoLists.get(mCurClickRoadConditionAdapterPosition);
            // A like made on the detail screen raises the display count for non-reward rows and
            // redraws with payload 2. Share, a comment result of 0, and, for logged-in users, the
            // INVITATION and BACK events bump their counters with a full row redraw.
            if (EventId.CLICK_GOOD_SUCCESS.equals(id) && RoadListInfo.TYPE_Road_QuestionAnswers != info.getItemType()) {
                info.getForum().showGoodClickCount++;
                if (roadConditionAdapter != null) {
                    roadConditionAdapter.notifyItemChanged(mCurClickRoadConditionAdapterPosition, 2);
                }

            } else if (EventId.SHARE == id) {
                info.getForum().shareCount++;
                if (roadConditionAdapter != null) {
                    roadConditionAdapter.notifyItemChanged(mCurClickRoadConditionAdapterPosition);
                }
            } else if (EventId.SUCCESSCOMMENT == id) {
                Integer result = (Integer) args[0];
                if (result == 0) {
                    info.getForum().commentCount++;
                    if (roadConditionAdapter != null) {
                        roadConditionAdapter.notifyItemChanged(mCurClickRoadConditionAdapterPosition);
                    }
                }
            } else if (EventId.INVITATION == id) {
                if (Configure.isLogin()) {
                    info.getForum().clickCount++;
                    if (roadConditionAdapter != null) {
                        roadConditionAdapter.notifyItemChanged(mCurClickRoadConditionAdapterPosition);
                    }
                }
            } else if (EventId.BACK == id) {
                if (Configure.isLogin()) {
                    info.getForum().clickCount++;
                    if (roadConditionAdapter != null) {
                        roadConditionAdapter.notifyItemChanged(mCurClickRoadConditionAdapterPosition);
                    }
                }
            }else if (EventId.DELETE_POST == id) {   // 删除帖子
                if (mRoadListInfoLists.size() <= 0 || mRoadListInfoLists.size() <= mCurClickRoadConditionAdapterPosition) {  ///防止越界
                    return;
                }
                RoadListInfo.Forum forum = mRoadListInfoLists.get(mCurClickRoadConditionAdapterPosition).getForum();
                LogUtil.i(TAG,"当前点击的帖子ID:"+forum.getId());
                // The deleted post's id comes as a String in args[0]. The row is removed only if
                // its id matches, because the recorded position may now point at a different post.
                // The position is then reset to -1, so later events are ignored until the next row
                // click.
                String invitationId = (String)args[0];
                LogUtil.i(TAG,"帖子详情 点击删除的帖子id:"+invitationId);
                if(invitationId.equals(forum.getId())){
                    mRoadListInfoLists.remove(mCurClickRoadConditionAdapterPosition);
                    mCurClickRoadConditionAdapterPosition = -1;
                    roadConditionAdapter.notifyDataSetChanged();
                }

            }
        }
    };

    /**
     * Finds the video view in the row the calculator activated. It plays muted only when the
     * parent HomeFragment is at index 0 and the view has a non-empty URL, and
     * ConfigManage.releaseOther is called with it first.
     */
    @Override
    public void activeOnScrolled(View view, int position) {
        myQSVideoView =  (MyQSVideoView) view.findViewById(R.id.qsVideoView);
        if (homeFragment!=null&&homeFragment.getCurrentFragmentIndex()== 0&&myQSVideoView!=null&& !TextUtils.isEmpty(myQSVideoView.getUrl())) {
            ConfigManage.releaseOther(myQSVideoView);
            myQSVideoView.setMute(true);
            myQSVideoView.play(); }
    }

    @Override
    public void activeOnScrolling(View view, int position) {

    }

    /**
     * The row losing focus has its video view released through releaseInThread, and that view
     * becomes the one onPause and onDestroyView act on.
     */
    @Override
    public void deactivate(View curActiveView, int position) {
        myQSVideoView =  (MyQSVideoView) curActiveView.findViewById(R.id.qsVideoView);
        if (myQSVideoView != null) {
            myQSVideoView.releaseInThread(); }
    }

    /**
     * Pauses the last tracked video and cancels the adapter's refresh time. onResume starts it
     * again, so the two calls stay paired across the lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        //注意：一定要在Activity或Fragment中做以下对应的事情，才能使正常退出界面视频正常退出，不会出现播放声音继续存在的BUG

        if(myQSVideoView != null) {
            myQSVideoView.pause();
        }

        if (roadConditionAdapter!=null){
            roadConditionAdapter.cancelRefreshTime();
        }


        }

    @Override
    public void onResume() {
        super.onResume();
        if (roadConditionAdapter!=null){
            roadConditionAdapter.startRefreshTime();
        }

    }

    /**
     * Releases the last tracked video view once the view hierarchy is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myQSVideoView != null) {
            myQSVideoView.release();
        }
    }
}
