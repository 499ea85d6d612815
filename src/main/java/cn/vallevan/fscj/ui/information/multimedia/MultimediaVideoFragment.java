/*
 * Shows a paged list of videos in a RecyclerView inside a SmartRefreshLayout and opens a detail
 * screen when an item is tapped. init reads the pager index, initView creates the adapter,
 * initData builds the list request and loads the first page, and initListener wires clicks,
 * refresh/load-more and scroll reports. queryVideoList serves the first load, pull-to-refresh and
 * load-more alike; its onSuccess advances the shared request's page so the next load-more fetches
 * the following page. A parent fragment is told when the list rests at the top, and it can call
 * onStick or onRefresh, while event-bus messages patch comment counts in place.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.information.multimedia.request.MultimediaStatisticsRequest;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaVideoResult;
import cn.vallevan.fscj.ui.information.multimedia.adapter.MultimediaVideoAdapter;
import cn.vallevan.fscj.ui.main.callback.OnPositionScrollStateCallback;
import cn.vallevan.fscj.ui.main.callback.OnStickOrRefreshCallback;
import cn.vallevan.fscj.widget.BlankViewEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onLoginEvent is the event-bus subscriber, run on the main thread, and only reacts to
 * comment-count updates for videos already in the list.
 */
@BindEventBus
public class MultimediaVideoFragment extends BaseFragment implements OnItemClickListener, OnRefreshLoadMoreListener, OnStickOrRefreshCallback {

    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private MultimediaVideoAdapter multimediaVideoAdapter;
    /**
     * Single request object reused by every load: onRefresh resets its page to 1, and a full page
     * moves it to the next page number.
     */
    private BaseListRequest mBaseMultimediaAudioRequest;
    private MultimediaStatisticsRequest mMultimediaStatisticsRequest;
    /**
     * Stays -1 when no index argument was given, which turns off the scroll-state reports to the
     * parent.
     */
    private int mPagerIndex = -1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage eventMessage) {
        // Event ids other than TYPE_VIDEO_COMMENT_COUNT fall through and are ignored.
        switch (eventMessage.getEventId()) {
            case TYPE_VIDEO_COMMENT_COUNT:
                MultimediaVideoResult result = (MultimediaVideoResult) eventMessage.getData();
                if (result == null) {
                    return;
                }

                if (multimediaVideoAdapter != null) {
                    List<MultimediaVideoResult> data = multimediaVideoAdapter.getData();
                    // Linear search by videoId; only the first matching item gets the new comment
                    // count, then the loop stops.
                    for (int i = 0; i < data.size(); i++) {
                        MultimediaVideoResult videoResult = data.get(i);
                        if (result.getVideoId().equals(videoResult.getVideoId())) {
                            videoResult.setCommentCount(result.getCommentCount());
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * The index goes into the arguments Bundle so it is restored with the fragment and read back
     * in init.
     */
    public static MultimediaVideoFragment getInstance(int index) {
        MultimediaVideoFragment fragment = new MultimediaVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化数据
     */
    @Override
    public void init(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPagerIndex = arguments.getInt("index");
        }
    }

    /**
     * 初始化view
     */
    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        multimediaVideoAdapter = new MultimediaVideoAdapter();
        rvVideo.setAdapter(multimediaVideoAdapter);
        // Lets load-more trigger even when a short page does not fill the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
    }

    @Override
    protected void notifyNightModeChange(boolean isNight) {
        super.notifyNightModeChange(isNight);
        // The empty view is rebuilt on every night-mode change so its colours match, with a
        // centred tip 100dp from the top.
        multimediaVideoAdapter.setEmptyView(BlankViewEnum.Blane_Comm_NODATA.setDarkMode(isNight).setTipText("暂无数据").setMainMarginTopDp(100).getView(requireContext()));
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        mBaseMultimediaAudioRequest = new BaseListRequest(RequestUrlConfig.GET_VIDEO_LIST);
        // Null because the first load has no refresh or load-more animation to finish.
        queryVideoList(null);
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        multimediaVideoAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports only after scrolling settles; canScrollVertically(-1) is false at the
                // top, so the parent receives true exactly when the list rests at its first row.
                // requireParentFragment throws if this fragment is not nested in another one.
                if (mPagerIndex >= 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean canScrollVertically1 = recyclerView.canScrollVertically(-1);
                    Fragment parentFragment = requireParentFragment();
                    if (parentFragment instanceof OnPositionScrollStateCallback) {
                        ((OnPositionScrollStateCallback) parentFragment).onScrollState(mPagerIndex, !canScrollVertically1);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Fetches whatever page the last full page left in the request.
        queryVideoList(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes onSuccess take its replace branch instead of appending.
        mBaseMultimediaAudioRequest.setCurrent(1);
        queryVideoList(refreshLayout);
    }

    private void queryVideoList(@Nullable RefreshLayout refreshLayout) {
        CjHttpRequest.getInstance().get(this, mBaseMultimediaAudioRequest, new JsonCallback<BaseResult<BaseListResult<MultimediaVideoResult>>>(false, false) {
            @Override
            public void onFinish() {
                super.onFinish();
                // The same callback serves refresh and load-more, so both animations are stopped;
                // the one not running is unaffected.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<MultimediaVideoResult>> baseResult) {
                BaseListResult<MultimediaVideoResult> listResult = baseResult.getData();
                // A missing data body leaves the list and the refresh state untouched.
                if (listResult == null) {
                    return;
                }

                String timeMillis = baseResult.getTimeMillis();
                int current = listResult.getCurrent();
                int size = listResult.getSize();
                List<MultimediaVideoResult> records = listResult.getRecords();
                int recordCount = records.size();

                if (current == 1) {
                    // Page 1 replaces the shown items and their end footer, also when it has no
                    // records; the empty view is kept for an empty first page.
                    if (!multimediaVideoAdapter.getData().isEmpty()) {
                        multimediaVideoAdapter.getData().clear();
                        multimediaVideoAdapter.notifyDataSetChanged();
                        if (recordCount > 0) {
                            multimediaVideoAdapter.removeEmptyView();
                        }
                        multimediaVideoAdapter.removeAllFooterView();
                    }
                }

                multimediaVideoAdapter.addData(records);
                // Empty after adding means the first page held no records at all, so load-more is
                // switched off and only the empty view shows.
                if (multimediaVideoAdapter.getData().isEmpty()) {
                    if (!multimediaVideoAdapter.getData().isEmpty()) multimediaVideoAdapter.getData().clear();
                    setRefreshState(RefreshState.DISABLE_LOAD_MORE);
                } else {
                    // A short page is the last one: with size 10, a page of 7 records sets
                    // NO_MORE_DATA and appends the end footer, while 10 records on page 2 moves
                    // the request to page 3 and keeps the server's timeMillis for that request.
                    if (recordCount < size) {
                        setRefreshState(RefreshState.NO_MORE_DATA);
                        multimediaVideoAdapter.addFooterView(getLayoutInflater().inflate(R.layout.comm_footview, null));
                    } else {
                        setRefreshState(RefreshState.CAN_LOAD_MORE);
                        mBaseMultimediaAudioRequest.setCurrent(++current);
                        mBaseMultimediaAudioRequest.setTimeMillis(timeMillis);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MultimediaVideoResult mediaVideoResult = multimediaVideoAdapter.getData().get(position);
        if (mediaVideoResult == null) {
            return;
        }

        // Created on the first click and reused for every later click.
        if (mMultimediaStatisticsRequest == null) {
            mMultimediaStatisticsRequest = new MultimediaStatisticsRequest(false);
        }

        // Reports the click with the home and channel titles read from shared preferences, plus
        // the video's id, name and author.
        AliQtTracker.trackContentClick(SourceType.HOME_PAGE,
                CjSpUtils.getString("keySelectHomeTitle"),
                CjSpUtils.getString("keySelectAUDIOVIDEONewschannellv2"),
                mediaVideoResult.getVideoId(),
                mediaVideoResult.getName(),
                "视频",
                "",
                "",
                "",
                "", mediaVideoResult.getAuthor());

        // Marks the request as a view before sending it with this video's id.
        mMultimediaStatisticsRequest.setLookType();
        mMultimediaStatisticsRequest.sendRequest(mediaVideoResult.getVideoId());

        // The detail screen opens after tracking and statistics have been sent off.
        VideoDetailActivity.toVideoDetailActivity(requireContext(), mediaVideoResult);
    }

    private void setRefreshState(RefreshState refreshState) {
        // CAN_LOAD_MORE clears the no-more-data flag and re-enables load-more, undoing either
        // other state, for example when a refresh follows an empty or final page.
        switch (refreshState) {
            case DISABLE_LOAD_MORE:
                smartRefreshLayout.setEnableLoadMore(false);
                break;
            case NO_MORE_DATA:
                smartRefreshLayout.setNoMoreData(true);
                break;
            case CAN_LOAD_MORE:
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.setEnableLoadMore(true);
                break;
        }
    }

    /**
     * 滚动到顶部
     */
    @Override
    public void onStick() {
        // The view can be null once the bindings are cleared, so the call is a no-op then.
        if (rvVideo != null) {
            RecyclerView.LayoutManager layoutManager = rvVideo.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Far down the list the jump is instant rather than animating through every row: a
                // last visible position of 35 jumps to 0, while 12 scrolls smoothly.
                if (lastVisibleItemPosition >= 20) {
                    linearLayoutManager.scrollToPosition(0);
                } else {
                    linearLayoutManager.smoothScrollToPosition(rvVideo, null, 0);
                }
            }
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        if (smartRefreshLayout != null) {
            // autoRefresh plays the refresh animation and calls onRefresh(RefreshLayout) through
            // the listener, which reloads from page 1.
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.multimedia_video_fragment;
    }
}
