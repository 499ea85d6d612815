/*
 * Shows live playback records in a two-column grid, loaded page by page, with pull-to-refresh and
 * load-more. One request object is reused for every query. Each successful response moves it to
 * the next page and stores the response's time token, and a refresh resets it to page 1. Tapping
 * an item first fetches that record's statistics, copies them onto the item and then opens the
 * playback screen. When hosted by a parent fragment at a non-negative index, it tells the parent
 * whether the list is at its top, and the parent can scroll it to the top or start a refresh.
 */
package cn.vallevan.fscj.ui.main.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.live.request.QueryVideoRecordList;
import cn.vallevan.fscj.data_model.program.request.BaseRecordIdRequest;
import cn.vallevan.fscj.data_model.program.result.VideoPlayBackResult;
import cn.vallevan.fscj.data_model.program.result.VideoPlayStatisticsResult;
import cn.vallevan.fscj.ui.live.play.LiveRecordPlayActivity;
import cn.vallevan.fscj.ui.main.callback.OnPositionScrollStateCallback;
import cn.vallevan.fscj.ui.main.callback.OnStickOrRefreshCallback;
import cn.vallevan.fscj.ui.main.home.adapter.HomeLiveRecordAdapter;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.decoration.GridSpaceItemDecoration2;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class HomeLiveRecordFragment extends BaseTabFragment implements OnRefreshLoadMoreListener, OnItemClickListener, OnStickOrRefreshCallback {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Shared by refresh and load-more; onSuccess writes the next page number and time token into
     * it, so each load-more continues from the last response.
     */
    private final QueryVideoRecordList mBaseProgramLiveListRequest = new QueryVideoRecordList(RequestUrlConfig.GET_LIVE_PLAY_BACK);
    private HomeLiveRecordAdapter mHomeLiveRecordAdapter;
    /**
     * Inflated once and added as a footer only after the last page has loaded; it is removed again
     * when a later response reports another page.
     */
    private View mFootView;

    /**
     * 作为嵌套到其他Fragment中的游标，返回Fragment在容器中的position
     * <0 的时候表示自身为单独fragment
     */
    private int mPagerIndex = -1;

    /**
     * The index goes into the arguments so that it survives re-creation of the fragment; init
     * reads it back into mPagerIndex.
     */
    public static HomeLiveRecordFragment getInstance(int pagerIndex) {
        HomeLiveRecordFragment liveRecordFragment = new HomeLiveRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", pagerIndex);
        liveRecordFragment.setArguments(bundle);
        return liveRecordFragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments the index stays -1, and scroll-state reports to a parent are skipped.
        if (arguments != null) {
            mPagerIndex = arguments.getInt("index");
        }
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_refresh_recycleview_match;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mHomeLiveRecordAdapter = new HomeLiveRecordAdapter();
        // The layout manager and the item decoration below are both given the same span count of
        // 2.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(mHomeLiveRecordAdapter);
        // The cast assumes the RecyclerView's parent gives it margin layout params, and it throws
        // otherwise.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        layoutParams.leftMargin = SizeUtils.dp2px(3);
        layoutParams.rightMargin = SizeUtils.dp2px(3);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration2(2, SizeUtils.dp2px(12), SizeUtils.dp2px(12)));

        // Inflated without a parent because the adapter attaches it later as a footer.
        mFootView = getLayoutInflater().inflate(R.layout.comm_footview, null);
        // Load-more stays off until a response reports a next page; onSuccess turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        // The empty view is rebuilt on each night-mode change so it follows the theme; the adapter
        // must already exist, so this depends on initView having run.
        mHomeLiveRecordAdapter.setEmptyView(BlankViewEnum.Blane_Comm_NODATA.setDarkMode(isNightMode).setTipText("暂无数据").setMainMarginTopDp(100).getView(requireContext()));
    }

    @Override
    public void initListener() {
        super.initListener();
        mHomeLiveRecordAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A negative index means a standalone fragment with no parent to notify.
                if (mPagerIndex < 0) {
                    return;
                }
                // The parent is told whether the list sits at its top,
                // meaning it cannot scroll further up.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Direction -1 checks upward scrolling; false means the list is at its top,
                    // for example after the user flings back to the first row.
                    boolean canScrollUp = recyclerView.canScrollVertically(-1);
                    Fragment requireParentFragment = requireParentFragment();
                    if (requireParentFragment instanceof OnPositionScrollStateCallback) {
                        OnPositionScrollStateCallback callback = (OnPositionScrollStateCallback) requireParentFragment;
                        callback.onScrollState(mPagerIndex,!canScrollUp);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The first load passes no refresh layout, since no refresh or load-more animation is
        // running yet.
        queryReviewList(null);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page number that the previous successful response stored.
        queryReviewList(refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 makes onSuccess replace the list instead of appending; the stored time token is
        // left as it was.
        mBaseProgramLiveListRequest.setCurrent(1);
        queryReviewList(refreshLayout);
    }

    private void queryReviewList(RefreshLayout refreshLayout) {
        CjHttpRequest.getInstance().get(this, mBaseProgramLiveListRequest, new JsonCallback<BaseResult<BaseListResult<VideoPlayBackResult>>>(false,false) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Null only for the first load from initData, where there is no animation to stop.
                if (refreshLayout == null) {
                    return;
                }
                // Both are finished because this one method serves both refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<VideoPlayBackResult>> cjResult) {
                // A null payload leaves the list, the paging state and the footer unchanged.
                BaseListResult<VideoPlayBackResult> data = cjResult.getData();
                if (data != null) {
                    String timeMillis = cjResult.getTimeMillis();
                    int current = data.getCurrent();
                    int total = data.getTotal();
                    List<VideoPlayBackResult> records = data.getRecords();
                    // Page 1 replaces the list and later pages append. Example: total 25 with 20
                    // items held, so page 3 is appended; with 25 already held, that page would be
                    // dropped.
                    if (current == 1) {
                        mHomeLiveRecordAdapter.setList(records);
                    } else {
                        if (total > mHomeLiveRecordAdapter.getData().size()) {
                            mHomeLiveRecordAdapter.addData(records);
                        }
                    }

                    // Example: a response for page 2 that reports another page sets the request to
                    // page 3 and carries its time token.
                    if (data.isNextPage()) {
                        mBaseProgramLiveListRequest.setCurrent(current + 1);
                        mBaseProgramLiveListRequest.setTimeMillis(timeMillis);
                        // This is the bound field, which unbind sets to null.
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.setEnableLoadMore(true);
                        }
                        if (mHomeLiveRecordAdapter.getFooterLayoutCount() > 0) {
                            mHomeLiveRecordAdapter.removeAllFooterView();
                        }
                    } else {
                        // The check keeps the same footer view from being added twice when the
                        // last page is reported again.
                        if (mHomeLiveRecordAdapter.getFooterLayoutCount() == 0) {
                            mHomeLiveRecordAdapter.addFooterView(mFootView);
                        }
                        // For the first load this is null, so load-more keeps the state it had
                        // before.
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the data list directly; the footer is not part of that list.
        VideoPlayBackResult itemData = mHomeLiveRecordAdapter.getData().get(position);
        // Navigation happens inside the statistics callback, so the tap opens nothing until that
        // request's onSuccess runs.
        queryVideoBackStatistics(itemData);
        AliQtTracker.trackContentClick(SourceType.HOME_PAGE,CjSpUtils.getString("keySelectHomeTitle"),CjSpUtils.getString("keySelectAUDIOVIDEONewschannellv2"),itemData.getId(),itemData.getProgramName(),"直播回放","","",itemData.getTopicName(),"",itemData.getHostName());

    }

    /**
     * 点击item后需要先请求一次统计数据之后再跳回放页面
     * @param videoPlayBackResult 回放数据
     */
    private void queryVideoBackStatistics(VideoPlayBackResult videoPlayBackResult) {
        // A new request is built for each tap, keyed by the tapped record's id.
        BaseRecordIdRequest baseRecordIdRequest = new BaseRecordIdRequest(RequestUrlConfig.GET_LIVE_PLAY_BACK_STATISTICS);
        baseRecordIdRequest.setRecordId(videoPlayBackResult.getId());
        CjHttpRequest.getInstance().get(this,baseRecordIdRequest,new JsonCallback<BaseResult<VideoPlayStatisticsResult>>() {
            @Override
            public void onSuccess(BaseResult<VideoPlayStatisticsResult> cjResult) {
                VideoPlayStatisticsResult data = cjResult.getData();
                // With no statistics data, the item still opens, keeping its old counts and
                // without the title prefix.
                if (data != null) {
                    // These setters change the same object the adapter holds, so the updated
                    // counts stay on the list item.
                    videoPlayBackResult.setLiveTitlePrefix("【直播回放】");
                    videoPlayBackResult.setCollectionCount(data.getCollectionCount());
                    videoPlayBackResult.setCommentCount(data.getCommentCount());
                    videoPlayBackResult.setRecordId(data.getRecordId());
                    videoPlayBackResult.setShareCount(data.getShareCount());
                    videoPlayBackResult.setThumbCount(data.getThumbCount());
                    videoPlayBackResult.setViewCount(data.getViewCount());
                }
                LiveRecordPlayActivity.toLiveRecordPlayActivity(requireContext(),videoPlayBackResult);
            }
        });
    }

    @Override
    public void onStick() {
        // The field is null before binding or after unbind; the call then does nothing.
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                // Jumps straight to the first item, without smooth scrolling.
                gridLayoutManager.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
