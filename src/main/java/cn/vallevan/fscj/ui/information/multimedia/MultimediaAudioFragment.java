/*
 * Shows two lists on one scrolling screen: a row of audio sets and a paged list of audio items,
 * each with its own MultimediaAudioAdapter and request object. initData builds both requests and
 * calls refreshData, which resets both to page 1 and fires both queries. Pull-to-refresh repeats
 * that, while load-more fetches only the next audio page. The two query callbacks share completion
 * flags, so the empty view is decided only after both have finished. Clicks open a detail or
 * player screen and log a tracking event, scroll state goes to the parent fragment, and onStick
 * and the no-argument onRefresh let a caller scroll to the top or start a refresh.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.listener.OnPostsRefreshLoadMoreListener;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.information.multimedia.request.BaseMultimediaAudioRequest;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;
import cn.vallevan.fscj.ui.information.multimedia.adapter.MultimediaAudioAdapter;
import cn.vallevan.fscj.ui.main.callback.OnPositionScrollStateCallback;
import cn.vallevan.fscj.ui.main.callback.OnStickOrRefreshCallback;
import cn.vallevan.fscj.ui.program.MusicActivity;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class MultimediaAudioFragment extends BaseFragment implements OnPostsRefreshLoadMoreListener,
        OnItemClickListener, OnStickOrRefreshCallback {
    /**
     * Request for the audio-set row; refreshData resets its page to 1 and nothing advances it,
     * since load-more queries only the audio list.
     */
    private BaseMultimediaAudioRequest baseMultimediaAudioSetRequest;
    /**
     * Request for the paged audio list; between calls it carries the next page number and the
     * server's timeMillis, both advanced in queryAudioList.
     */
    private BaseMultimediaAudioRequest baseMultimediaAudioRequest;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rv_audio_set)
    RecyclerView rvAudioSet;
    @BindView(R.id.rv_audio)
    RecyclerView rvAudio;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.consecutiveScrollerLayout)
    ConsecutiveScrollerLayout consecutiveScrollerLayout;
    private MultimediaAudioAdapter multimediaAudioSetAdapter;
    private MultimediaAudioAdapter multimediaAudioAdapter;
    /**
     * The two finish flags are set by the matching onFinish and never reset, so after the first
     * load both stay true and initEmptyView then depends only on isAudioSetEmpty.
     */
    private boolean audioSetRequestFinish;
    private boolean isAudioSetEmpty;
    private boolean audioListRequestFinish;
    /**
     * Pager position read from the "index" argument; -1 means no argument was given and turns off
     * scroll-state reporting.
     */
    private int mPagerIndex = -1;

    /**
     * Stores index under "index" in the arguments, which init reads back into mPagerIndex.
     */
    public static MultimediaAudioFragment getInstance(int index) {
        MultimediaAudioFragment audioFragment = new MultimediaAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        audioFragment.setArguments(bundle);
        return audioFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.multimedia_audio_fragment;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mPagerIndex = bundle.getInt("index");
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        multimediaAudioSetAdapter = new MultimediaAudioAdapter();
        rvAudioSet.setAdapter(multimediaAudioSetAdapter);
        multimediaAudioAdapter = new MultimediaAudioAdapter();
        rvAudio.setAdapter(multimediaAudioAdapter);
        rvAudioSet.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 15, 0, 7));
        // Lets load-more fire even when the loaded items do not fill the screen, for example after
        // a short first page.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        // The footer is attached only to the audio list, not to the audio-set row.
        View footView = getLayoutInflater().inflate(R.layout.comm_footview, null);
        multimediaAudioAdapter.addFooterView(footView);
    }

    /**
     * Shows the no-data view only once both requests have finished and the audio-set result was
     * empty, and puts it on the audio-list adapter. Several callbacks call it, so it checks both
     * flags itself rather than relying on the order of calls.
     */
    private void initEmptyView() {
        if (audioSetRequestFinish && audioListRequestFinish) {
            if (isAudioSetEmpty) {
                View emptyView = BlankViewEnum.Blane_Comm_NODATA
                        .setDarkMode(isDarkTheme())
                        .setTipText("暂无数据")
                        .setMainMarginTopDp(100)
                        .getView(requireContext());
                multimediaAudioAdapter.setEmptyView(emptyView);
            }
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        multimediaAudioSetAdapter.setOnItemClickListener(this);
        multimediaAudioAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        consecutiveScrollerLayout.setOnVerticalScrollChangeListener(new ConsecutiveScrollerLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollY, int oldScrollY, int maxY) {
                // Reports only when the fragment has a pager index and maxY is 0; the boolean
                // tells the parent whether this content is at the top. requireParentFragment
                // throws if there is no parent fragment.
                if (mPagerIndex >= 0 && maxY == 0) {
                    Fragment fragment = requireParentFragment();
                    if (fragment instanceof OnPositionScrollStateCallback) {
                        OnPositionScrollStateCallback positionScrollStateCallback = (OnPositionScrollStateCallback) fragment;
                        positionScrollStateCallback.onScrollState(mPagerIndex, scrollY == 0);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Both requests are built here, so refreshData and the query methods must not run before
        // initData.
        baseMultimediaAudioSetRequest = new BaseMultimediaAudioRequest(RequestUrlConfig.GET_AUDIO_SET_LIST, 10);
        baseMultimediaAudioSetRequest.queryAll();
        baseMultimediaAudioRequest = new BaseMultimediaAudioRequest(RequestUrlConfig.GET_AUDIO_LIST, 10);
        refreshData(true, null);
    }

    /**
     * With isRefresh, both requests go back to page 1 before the queries run. refreshLayout is
     * null on the first load from initData, and the callbacks then skip finishing the refresh
     * animation.
     */
    private void refreshData(boolean isRefresh, RefreshLayout refreshLayout) {
        if (isRefresh) {
            baseMultimediaAudioSetRequest.setCurrent(1);
            baseMultimediaAudioRequest.setCurrent(1);
        }
        queryAudioSetList(refreshLayout);
        queryAudioList(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        queryAudioList(refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData(true, refreshLayout);
    }

    @OnClick(R.id.tv_more)
    public void onViewClicked() {
        AudioSetActivity.toAudioSetActivity(requireContext());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Adapters are told apart by identity: the set adapter opens the album detail screen, and
        // any other adapter is treated as the audio list and opens the player.
        if (multimediaAudioSetAdapter.equals(adapter)) {
            MultimediaAudioResult audioSetResult = multimediaAudioSetAdapter.getData().get(position);
            AudioDetailActivity.toAudioDetailActivity(requireContext(), audioSetResult);
            // The event uses the set's id, name and author with the "专辑" label, plus two values
            // read from CjSpUtils.
            AliQtTracker.trackContentClick(SourceType.HOME_PAGE,
                    CjSpUtils.getString("keySelectHomeTitle"),
                    CjSpUtils.getString("keySelectAUDIOVIDEONewschannellv2"),
                    audioSetResult.getAudioSetId(),
                    audioSetResult.getName(),
                    "专辑", "", "", "",
                    "", audioSetResult.getAuthor()
            );
        } else {
            MultimediaAudioResult multimediaAudioResult = multimediaAudioAdapter.getData().get(position);
            // A null item is ignored before any tracking or navigation.
            if (multimediaAudioResult == null) return;
            AliQtTracker.trackContentClick(SourceType.HOME_PAGE,
                    CjSpUtils.getString("keySelectHomeTitle"),
                    CjSpUtils.getString("keySelectAUDIOVIDEONewschannellv2"),
                    multimediaAudioResult.getAudioId(),
                    multimediaAudioResult.getTitle(),
                    "音频", "", "", "",
                    "", multimediaAudioResult.getAuthor()
            );
            // Here navigation comes after tracking, the reverse of the set branch.
            MusicActivity.multimediaAudioToMusicActivity(requireContext(), multimediaAudioResult);
        }
    }


    /**
     * Fetches the audio-set row with the shared set request; the refresh layout is finished in
     * onFinish, whatever onSuccess did.
     */
    private void queryAudioSetList(RefreshLayout refreshLayout) {
        CjHttpRequest.getInstance().get(this,
                baseMultimediaAudioSetRequest,
                new JsonCallback<BaseResult<BaseListResult<MultimediaAudioResult>>>(false, false) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both refresh and load-more are finished because the same layout may have
                        // started either one.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        audioSetRequestFinish = true;
                        initEmptyView();
                    }

                    @Override
                    public void onSuccess(BaseResult<BaseListResult<MultimediaAudioResult>> response) {
                        List<MultimediaAudioResult> multimediaAudioResultList = response.getData().getRecords();
                        // A null or empty result hides the row, but setList is skipped, so the
                        // adapter keeps its earlier items.
                        rvAudioSet.setVisibility((multimediaAudioResultList == null
                                || multimediaAudioResultList.isEmpty()) ? View.GONE : View.VISIBLE);
                        if (multimediaAudioResultList != null && !multimediaAudioResultList.isEmpty()) {

                            for (MultimediaAudioResult audioSetResult : multimediaAudioResultList) {
                                // Item type 1 here and 3 in queryAudioList tell the two kinds of
                                // entry apart within the shared adapter class.
                                audioSetResult.setItemType(1);
                            }
                            multimediaAudioSetAdapter.setList(multimediaAudioResultList);
                        }
                        // Recorded for initEmptyView, which also needs both finish flags before it
                        // acts.
                        isAudioSetEmpty = multimediaAudioResultList == null || multimediaAudioResultList.isEmpty();
                        initEmptyView();
                    }
                });
    }

    private void queryAudioList(RefreshLayout refreshLayout) {
        CjHttpRequest.getInstance().get(this,
                baseMultimediaAudioRequest,
                new JsonCallback<BaseResult<BaseListResult<MultimediaAudioResult>>>(false, false) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        audioListRequestFinish = true;
                        initEmptyView();
                    }

                    @Override
                    public void onSuccess(BaseResult<BaseListResult<MultimediaAudioResult>> response) {
                        List<MultimediaAudioResult> multimediaAudioResultList = null;
                        BaseListResult<MultimediaAudioResult> baseListResult = response.getData();
                        // A response without data returns early and leaves the adapter and the
                        // paging state unchanged.
                        if (null == baseListResult) {
                            return;
                        }
                        // The response's timeMillis is stored for the next page request, but only
                        // when more pages remain.
                        String timeMillis = response.getTimeMillis();
                        int current = baseListResult.getCurrent();
                        int size = baseListResult.getSize();
                        int total = baseListResult.getTotal();
                        multimediaAudioResultList = baseListResult.getRecords();
                        int dataSize = multimediaAudioResultList.size();
                        // On page 1, old items are cleared only when new ones arrived, so a
                        // refresh that returns 0 records keeps the list already shown.
                        // removeEmptyView drops an earlier no-data view once data is present.
                        if (current == 1 && !multimediaAudioAdapter.getData().isEmpty() && dataSize > 0) {
                            multimediaAudioAdapter.getData().clear();
                            multimediaAudioAdapter.notifyDataSetChanged();
                            multimediaAudioAdapter.removeEmptyView();
                        }
                        // A total of 0 rechecks the empty view, which still shows only if the set
                        // request has finished with no items.
                        if (total == 0) {
                            initEmptyView();
                        }
                        for (MultimediaAudioResult audioResult : multimediaAudioResultList) {
                            audioResult.setItemType(3);
                        }
                        multimediaAudioAdapter.addData(multimediaAudioResultList);
                        // An empty adapter disables load-more. Fewer records than the reported
                        // size (4 with size 10) means no more pages. A full page (10 of 10 on page
                        // 2) enables load-more and sets page 3 for the next call.
                        if (multimediaAudioAdapter.getData().isEmpty()) {
                            if (!multimediaAudioAdapter.getData().isEmpty()) {
                                multimediaAudioAdapter.getData().clear();
                            }
                            setRefreshState(RefreshState.DISABLE_LOAD_MORE);
                        } else if (dataSize < size) {
                            setRefreshState(RefreshState.NO_MORE_DATA);
                        } else {
                            setRefreshState(RefreshState.CAN_LOAD_MORE);
                            baseMultimediaAudioRequest.setCurrent(current + 1);
                            baseMultimediaAudioRequest.setTimeMillis(timeMillis);
                        }

                    }
                });
    }

    /**
     * NO_MORE_DATA marks the end but leaves the enabled setting unchanged; CAN_LOAD_MORE clears
     * that mark and turns load-more back on after DISABLE_LOAD_MORE.
     */
    private void setRefreshState(RefreshState refreshState) {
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

    @Override
    public void onStick() {
        // The null check covers calls after unbind, when the binding has set these view fields to
        // null.
        if (null != consecutiveScrollerLayout) {
            consecutiveScrollerLayout.scrollTo(0, 0);
        }
    }

    @Override
    public void onRefresh() {
        if (null != smartRefreshLayout) {
            // autoRefresh starts the layout's refresh, which reaches onRefresh(RefreshLayout)
            // through the listener set in initListener.
            smartRefreshLayout.autoRefresh();
        }
    }
}
