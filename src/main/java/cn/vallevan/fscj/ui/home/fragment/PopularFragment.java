/*
 * Shows a list of HotInfo posts in a RecyclerView and, as scrolling settles, auto-plays muted the
 * video of whichever item a ListCalculator marks active. The host pushes data in through setData,
 * TopicInfoRefresh, TopicInfoLoadMore and upList. homeRefresh and homeLoadMore fetch pages over
 * HTTP themselves and use the refresh and loadMore flags to tell the asynchronous callback whether
 * to replace or append. Item-level changes (share counts, follow state, deletes, login) arrive
 * through the custom Event listener keyed by itemPosition, and large-video or activity-entry
 * requests arrive over EventBus. initData must run before isEmpty, the HTTP callbacks or the
 * events touch the views, since it creates the RecyclerView, layout manager and calculator.
 */
package cn.vallevan.fscj.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.activity.VideoBigActivity;
import cn.vallevan.fscj.ui.home.adapter.PopularAdapter;
import cn.vallevan.fscj.ui.home.bean.EnterActivityEvent;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.upload.HotRequest;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.MyLayoutManger;
import cn.vallevan.fscj.utils.listvideo.BigVideoEvent;
import cn.vallevan.fscj.utils.listvideo.CallBack;
import cn.vallevan.fscj.utils.listvideo.ListCalculator;
import cn.vallevan.fscj.utils.listvideo.MyQSVideoView;
import cn.vallevan.fscj.utils.listvideo.RecyclerViewGetter;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.videoplayer.ConfigManage;

/**
 * 热门页面
 */

public class PopularFragment extends BaseFragment implements CallBack {

    private RecyclerView recyclerView;  //热门、最新内容
    private TextView tvPublic;
    private View emptyLayout;
    private LinearLayoutManager manager;
    /**
     * Set by curSelectType; HotType and NewType name its two values.
     */
    private int type;    //热门最新类型(0热门  1最新)
    public static final int HotType = 0;
    public static final int NewType = 1;
    /**
     * Set by an accepted EnterActivityEvent and cleared in onResume.
     */
    private boolean resumeNotify = false;
    private PopularAdapter mNineImageAdapter;
    /**
     * Created in initData and passed to every PopularAdapter built here, so the adapters and the
     * scroll listener share one calculator.
     */
    private ListCalculator calculator;
    /**
     * Holds the player last looked up in activeOnScrolled or deactivate; each call overwrites it.
     */
    private MyQSVideoView myQSVideoView;
    /**
     * Replaced wholesale by a MORE event; TOPIC_ATTANTION and DELETE_POST edit it at itemPosition.
     */
    private List<HotInfo> mDataList = new ArrayList<>();
    private boolean isEmpty = false;  //是否无数据、未登录
    /**
     * The list handed to the adapter; setData, upList and each successful fetch replace it.
     */
    private List<HotInfo> data;
    /**
     * hideTopci and style are kept so adapters rebuilt later, after a fetch or a login, match the
     * one setData built.
     */
    private boolean hideTopci;
    private int style;
    /**
     * Index of the item from the last ITEM_PISITION event; share, follow and delete events all act
     * on this index.
     */
    private int itemPosition;
    private int page;
    /**
     * Passed to the adapter in setData and on login, so setPageType must be called before setData
     * to reach the adapter built there.
     */
    private String pageType = "1";   //0话题页面  1精选页面(关注页面)
    /**
     * Static, so the one-second debounce in both EventBus handlers is shared by all instances:
     * after an accepted event at t=0, one at 600 ms is dropped and one at 1200 ms goes through.
     */
    private static long lastEventTime = 0L;
    private long lastClickTime = 0L;
    private long lastTime = 0L;


    /**礼物列表刷新，分页加载*/
    private int pages;
    private int listPosition;
    private List<HotInfo> upDataList;

    @Override
    protected void initData() {

        // Both registrations are undone in onDestroy, so any new registration added here needs a
        // matching removal there.
        EventBus.getDefault().register(this);
        Event.addListener(onItemPostionListen);

        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        manager = new MyLayoutManger(getContext());
        recyclerView.setLayoutManager(manager);
        emptyLayout = getView(R.id.emptyLayout);

        tvPublic = (TextView) getView(R.id.tvPublic);
        // The tap only acts when the host is a TopicInfoActivity; elsewhere it does nothing.
        tvPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发帖
                if (getActivity() instanceof TopicInfoActivity) {
                    //话题详情
                    ((TopicInfoActivity) getActivity()).publicPosts();
                }
            }
        });

        // Gives the calculator the layout manager and RecyclerView through a RecyclerViewGetter,
        // and this fragment as its CallBack, whose activeOnScrolled and deactivate start and
        // release item videos.
        calculator = new ListCalculator(new RecyclerViewGetter(manager, recyclerView), this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Caches the latest scroll state so onScrolled, which receives no state, can pass it
            // to the calculator; the parameter of the same name shadows it inside
            // onScrollStateChanged.
            int newState = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                this.newState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only the change to idle runs this pass, so it happens once when the list
                    // stops rather than on every scroll frame; 100 is passed through as is.
                    calculator.onScrolled(100);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll frame with the cached state; activeOnScrolling here is
                // empty.
                calculator.onScrolling(newState);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_popular;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void activeOnScrolled(View bindView, int position) {
        // Plays only when the item has a qs_video view with a non-empty url;
        // ConfigManage.releaseOther is called with this player before it is muted and started.
        myQSVideoView = (MyQSVideoView) bindView.findViewById(R.id.qs_video);
        if (myQSVideoView != null && !TextUtils.isEmpty(myQSVideoView.getUrl())) {
            ConfigManage.releaseOther(myQSVideoView);
            myQSVideoView.setMute(true);
            myQSVideoView.play();
        }
    }

    @Override
    public void activeOnScrolling(View bindView, int position) {

    }

    @Override
    public void deactivate(View bindView, int position) {
        // Releases the player of the item leaving the active slot, if that item has one.
        myQSVideoView = (MyQSVideoView) bindView.findViewById(R.id.qs_video);
        if (myQSVideoView != null) {
            myQSVideoView.releaseInThread();
        }
    }

    /**
     * 当前选择  热门或最新
     * @param type
     */
    public void curSelectType(int type) {
        this.type = type;
    }

    /**
     * 判断是否有数据
     * @param isEmpty
     */
    public void isEmpty(boolean isEmpty) {
        // The flag and the visibility change together, so isEmpty() reports what the screen shows;
        // exactly one of the empty layout and the list is visible.
        this.isEmpty = isEmpty;
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * 播放视频的url
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BigVideoEvent event) {
        // Only events with from equal to 1 that fall outside the debounce window open
        // VideoBigActivity; the cast below requires the context to be an Activity.
        if (event.getFrom() == 1 && (System.currentTimeMillis() - lastEventTime) > 1000) {
            lastEventTime = System.currentTimeMillis();
            String url = event.getUrl();
            Intent intent = new Intent();
            intent.setClass(getContext(), VideoBigActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            ((Activity) getContext()).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnterActivityEvent event) {
        // Same source filter and shared debounce as the video event; an accepted event only sets
        // resumeNotify.
        if (event.getFrom() == 1 && System.currentTimeMillis() - lastEventTime > 1000) {
            lastEventTime = System.currentTimeMillis();
            resumeNotify = true;
        }
    }

    public void setData(List<HotInfo> data, boolean hideTopci, int style) {
        this.data = data;
        this.hideTopci = hideTopci;
        this.style = style;
        // Uses calculator as it is now, so before initData the adapter gets a null one; if
        // recyclerView is still null the adapter is kept but not attached.
        mNineImageAdapter = new PopularAdapter(getContext(), data, calculator, hideTopci, style);
        mNineImageAdapter.setPageType(pageType);
        if (recyclerView != null) {
            recyclerView.setAdapter(mNineImageAdapter);
        }
    }

    /**
     * 话题详情的下拉刷新
     *
     * @param data
     */
    public void TopicInfoRefresh(List<HotInfo> data) {
        mNineImageAdapter.refresh(data);
        // A page with fewer than 10 items shows the footer: 7 items shows it, 10 hides it.
        if (data.size() < 10) {
            mNineImageAdapter.setShowFoot(true);
        } else {
            mNineImageAdapter.setShowFoot(false);
        }
    }

    /**
     * 话题详情的加载更多
     *
     * @param data
     * @param loadType
     */
    public void TopicInfoLoadMore(List<HotInfo> data, int loadType) {
        // loadType goes to the adapter unchanged; the same 10-item threshold decides the footer.
        mNineImageAdapter.loadMore(data, loadType);
        if (data.size() < 10) {
            mNineImageAdapter.setShowFoot(true);
        } else {
            mNineImageAdapter.setShowFoot(false);
        }
    }

    /**
     * Page that homeLoadMore requests next; homeRefresh resets it to 1 and each non-empty
     * successful reply adds one.
     */
    private int pageCount = 2;
    /**
     * refresh and loadMore are 1 while a request of that kind is outstanding and are cleared by
     * its callback, telling the shared callback whether to replace or append.
     */
    private int refresh;
    private int loadMore;

    /**
     * 热门贴子
     */
    private List<HotInfo> getHot(int page) {
        // Client, location and page types are fixed at 10 for every request.
        HotRequest hotRequest = new HotRequest();
        hotRequest.setClientType(10);
        hotRequest.setLocationType(10);
        hotRequest.setPageType(10);

        BaseRequest request = hotRequest.getHotRequest();
        request.setPage(page);
        // The request is asynchronous; its outcome is applied only inside these callbacks.
        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                // Both flags are cleared on failure, the error is shown as a toast, and the footer
                // is shown if an adapter exists.
                refresh = 0;
                loadMore = 0;
                PLog.out(error);
                showShortToast(error);
                if (mNineImageAdapter != null) {
                    mNineImageAdapter.setShowFoot(true);
                }
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("获取热门成功1：" + result);
                Type type = new TypeToken<BasicResult<List<HotInfo>>>() {
                }.getType();
                BasicResult<List<HotInfo>> basicResult = new Gson().fromJson(result, type);
                // Success is compared as text, so only a value printing exactly "false" or "true"
                // picks a branch; anything else changes nothing and leaves both flags set.
                if ("false".equals(basicResult.isSuccess() + "")) {
                    refresh = 0;
                    loadMore = 0;
                } else if ("true".equals(basicResult.isSuccess() + "")) {
                    // Replaces data with just this page, so after a load-more data holds the new
                    // page, not the whole list.
                    data = basicResult.getData();

                    if (refresh == 1) {
                        refresh = 0;
                        if (mNineImageAdapter != null) {
                            mNineImageAdapter.refresh(data);
                        } else {
                            // With no adapter yet, one is built from the fetched page and attached
                            // if the list exists.
                            mNineImageAdapter = new PopularAdapter(getContext(), data, calculator, hideTopci, style);
                            if (recyclerView != null) {
                                recyclerView.setAdapter(mNineImageAdapter);
                            }
                        }
                    }
                    if (loadMore == 1) {
                        if (mNineImageAdapter != null) {
                            // Appends only when an adapter exists; otherwise loadMore stays 1.
                            mNineImageAdapter.loadMore(data, 1);
                            loadMore = 0;
                        }
                    }
                    // Trace: homeRefresh sets pageCount to 1 and asks for page 1; a non-empty
                    // reply makes it 2, so the next homeLoadMore asks for page 2, while an empty
                    // reply leaves it unchanged and the same page is asked for again.
                    if (data.size() > 0) {
                        pageCount++;
                    }
                    if (mNineImageAdapter != null) {
                        if (data.size() < 10) {
                            mNineImageAdapter.setShowFoot(true);
                        } else {
                            mNineImageAdapter.setShowFoot(false);
                        }
                        // The adapter gets the page number that was requested, not pageCount.
                        mNineImageAdapter.setPageCount(page);
                    }
                }
            }
        });
        // Returns data as it stands when the request is queued, before the callback has run.
        return data;
    }

    /**
     * 首页的下拉刷新
     *
     */
    public void homeRefresh() {
        refresh = 1;
        pageCount = 1;
        getHot(1);
    }

    /**
     * 首页的加载更多
     *
     */
    public void homeLoadMore() {
        loadMore = 1;
        getHot(pageCount);
    }

    /**
     * 回到顶部
     */
    public void BackToTop() {
        boolean isEmpty;
        // Scrolls only when data holds at least one item; with null or empty data nothing happens.
        if (data == null || data.size() <= 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (!isEmpty) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeNotify) {
            resumeNotify = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Event.removeListener(onItemPostionListen);
        // The check skips unregistering when initData never registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Created with the instance, so it already exists when initData adds it.
     */
    Event.OnEventListener onItemPostionListen = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId key, Object[] args) {
            //当前的itemPostion,防止刷新错item
            if (EventId.ITEM_PISITION == key) {
                // args[0] must be an Integer; it is unboxed directly.
                itemPosition = (int) args[0];
            } else if (EventId.MORE == key) {
                //点击底部更多，弹出dialog,回来后直接刷新
                mDataList = (List<HotInfo>) args[0];
            } else if (EventId.SHARE == key) {
                //分享成功，直接刷新
                if (ConstantData.mPostList != null && itemPosition < ConstantData.mPostList.size()) {
                    if (itemPosition < ConstantData.mPostList.size()) {
                        // The same index is used for the shared ConstantData.mPostList and for the
                        // adapter row, and the toast shows only when an adapter exists.
                        ConstantData.mPostList.get(itemPosition).shareCount++;
                        if (mNineImageAdapter != null) {
                            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                            mNineImageAdapter.notifyItemChanged(itemPosition);
                        }
                    }
                }
            } else if (EventId.CANCEL_ATTANTION == key) {
                //取消收藏，直接刷新
                if (mNineImageAdapter != null) {
                    // Both favorite branches leave the refresh to setUpdata.
                    mNineImageAdapter.setUpdata();
                }
            } else if (EventId.CLICK_ATTANTION == key) {
                //点击收藏,刷新
                if (mNineImageAdapter != null) {
                    mNineImageAdapter.setUpdata();
                }
            } else if (EventId.TOPIC_ATTANTION == key) {
                //关注话题返回
                if (mDataList != null && mNineImageAdapter != null) {
                    // An args[0] of 1 marks the item followed with "1"; any other value marks it
                    // "0".
                    if ((int) args[0] == 1) {
                        if (mDataList != null && mDataList.size() > 0 && itemPosition < mDataList.size()) {
                            mDataList.get(itemPosition).setFocus("1");
                            mNineImageAdapter.notifyItemChanged(itemPosition);
                        }
                    } else {
                        if (mDataList != null && mDataList.size() > 0 && itemPosition < mDataList.size()) {
                            mDataList.get(itemPosition).setFocus("0");
                            mNineImageAdapter.notifyItemChanged(itemPosition);
                        }
                    }
                }
            } else if (EventId.DELETE_POST == key) {
                //删除帖子，刷新adapter
                if (mDataList != null && mNineImageAdapter != null) {
                    // No bounds check here: itemPosition must be inside mDataList; every row is
                    // then redrawn.
                    mDataList.remove(itemPosition);
                    mNineImageAdapter.notifyDataSetChanged();
                }
            } else if (EventId.LOGIN == key) {
                //登录成功
                mNineImageAdapter = new PopularAdapter(getContext(), data, calculator, hideTopci, style);
                mNineImageAdapter.setPageType(pageType);
                if (recyclerView != null) {
                    recyclerView.setAdapter(mNineImageAdapter);
                }
            }
        }
    };

    /**
     * 礼物刷新
     *
     * @param data
     * @param upDataList
     * @param listPosition
     * @param pages
     */
    public void upList(List<HotInfo> data, List<HotInfo> upDataList, int listPosition, int pages) {
        // data must be non-null and listPosition a valid index in it; the fields only store the
        // arguments.
        this.data = data;
        this.upDataList = upDataList;
        this.listPosition = listPosition;
        this.pages = pages;
        // Example: if upDataList holds ids 4, 7 and 9 and the item at listPosition has id 7, that
        // entry replaces it and one row is redrawn; each id in upDataList must be non-null.
        for (int i = 0; i < upDataList.size(); i++) {
            // This is an exact match on ids. Each matching entry overwrites the
            // item at listPosition and triggers a redraw, so the last match wins.
            if (upDataList.get(i).getId().equals(data.get(listPosition).getId())) {
                data.set(listPosition, upDataList.get(i));
                if (mNineImageAdapter != null) {
                    mNineImageAdapter.notifyItemChanged(listPosition);
                }
            }
        }
    }

    public void setPageType(String type) {
        this.pageType = type;
    }
}
