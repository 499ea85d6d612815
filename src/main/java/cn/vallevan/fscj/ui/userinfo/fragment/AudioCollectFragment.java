/*
 * Shows the signed-in user's collected audio programmes as a paged list with pull-to-refresh and
 * load-more. One request object holds the paging state: queryMineCollectList sends it, and the
 * success callback moves it to the next page or, on the last page, shows a footer and turns
 * load-more off. Each page's records are flattened by splitListData into review rows with their
 * related article rows beneath. An event-bus message reloads the list, and a playback-state
 * observer records the playing song id in MusicPlayManager and redraws every row. initListener
 * uses the adapter that initView creates.
 */
package cn.vallevan.fscj.ui.userinfo.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdListRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.data_model.information.news.result.NewsListResult;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewResult;
import cn.vallevan.fscj.ui.program.MusicActivity;
import cn.vallevan.fscj.ui.program.adapter.ProgramReviewListAdapter;
import cn.vallevan.fscj.widget.BlankViewEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.manager.PlaybackStage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself handles refresh, load-more and item clicks, so initListener registers it as
 * the listener for each.
 */
@BindEventBus
public class AudioCollectFragment extends BaseTabFragment implements OnRefreshLoadMoreListener, OnItemClickListener {

    /**
     * Created once per fragment; its current page and timeMillis fields change with each call, so
     * they carry the paging position from one refresh or load-more to the next.
     */
    private final BaseUserIdListRequest mBaseUserIdListRequest = new BaseUserIdListRequest(RequestUrlConfig.GET_AUDIO_COLLECT_LIST);
    private ProgramReviewListAdapter mProgramReviewListAdapter;
    /**
     * Inflated once in initView and reused, so the last-page footer is never a second, duplicate
     * view.
     */
    private View mFootView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Called on the main thread; any event other than TYPE_UPDATE_COLLECT_AUDIO is ignored. The
     * null check covers events that arrive after unbind has cleared the view fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.getEventId()) {
            case TYPE_UPDATE_COLLECT_AUDIO:
                // 收藏列表更新
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mProgramReviewListAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        // 播放状态监听
        PlayerControl playerControl = StarrySky.with();
        if (playerControl != null) {
            // The observer is tied to this fragment's lifecycle, so it stops receiving states once
            // the fragment is destroyed.
            playerControl.playbackState().observe(this, new Observer<PlaybackStage>() {
                @Override
                public void onChanged(PlaybackStage playbackStage) {
                    CjLog.iTag(MusicActivity.Tag, "playbackStage:" + playbackStage.getStage(), "songId:" + MusicPlayManager.getInstance().getSongId());
                    // Stages other than these three fall through and change nothing.
                    switch (playbackStage.getStage()) {
                        case "PLAYING":   // 当处于播放状态时
                        case "PAUSE":     // 当处于暂停状态时
                        case "ERROR":     // 当播放器错误时进入的状态
                            // A song id is kept only while PLAYING with song info; PAUSE, ERROR,
                            // or PLAYING without info store an empty string, and all rows are then
                            // redrawn against the new id.
                            if (playbackStage.getSongInfo() != null && playbackStage.getStage().equals("PLAYING")) {
                                MusicPlayManager.getInstance().setSongId(playbackStage.getSongInfo().getSongId());
                            } else {
                                MusicPlayManager.getInstance().setSongId("");
                            }
                            if (mProgramReviewListAdapter != null) {
                                mProgramReviewListAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void initView(@NonNull View view) {
        super.initView(view);
        mProgramReviewListAdapter = new ProgramReviewListAdapter();
        mProgramReviewListAdapter.mIsMimeCollect = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));  // 设置LayoutManager
        recyclerView.setAdapter(mProgramReviewListAdapter);  // 设置Adapter
        // Inflated with no parent; it is attached only when the adapter adds it as a footer.
        mFootView = getLayoutInflater().inflate(R.layout.comm_footview, null);

        // The adapter shows this view in place of rows whenever its list is empty.
        View blankView = BlankViewEnum.Blank_MyCollect.getView(requireContext());
        mProgramReviewListAdapter.setEmptyView(blankView);

        // Load-more stays off until a response reports that a next page exists.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        super.initData();
        // Passing the layout lets the callback enable load-more when more pages exist.
        queryMineCollectList(smartRefreshLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_refresh_recycleview_match;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Sends the request as the last successful response left it, with the page number already
        // moved ahead.
        queryMineCollectList(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh always starts again from page 1, without an earlier snapshot time.
        mBaseUserIdListRequest.current = 1;
        mBaseUserIdListRequest.setTimeMillis(null);
        queryMineCollectList(refreshLayout);
    }

    /**
     * onFinish ends both the refresh and the load-more animation, since either may be running. If
     * data is null, only onFinish has any effect, and the list and paging state stay as they were.
     */
    private void queryMineCollectList(RefreshLayout refreshLayout) {
        CjHttpRequest.getInstance().get(this, mBaseUserIdListRequest, new JsonCallback<BaseResult<BaseListResult<ProgramReviewResult>>>(false, false) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<ProgramReviewResult>> result) {
                BaseListResult<ProgramReviewResult> data = result.getData();
                if (data != null) {
                    // 更新请求参数
                    String timeMillis = result.getTimeMillis();
                    int current = data.getCurrent();
                    List<ProgramReviewResult> records = data.getRecords();
                    // A page-1 response replaces the list instead of appending to it. For example,
                    // if 10 rows are showing and a refresh returns page 1, the 10 rows are cleared
                    // before the new records are added.
                    if (current == 1 && !mProgramReviewListAdapter.getData().isEmpty()) {
                        // 第一页，重置数据源
                        mProgramReviewListAdapter.setList(new ArrayList<>());
                    }
                    // 是否有下一页数据，判定加载更多是否开启
                    if (data.isNextPage()) {
                        // For example, a response with current 2 and a next page sets the request
                        // to page 3 and keeps the server's timeMillis, so later pages use the same
                        // snapshot.
                        mBaseUserIdListRequest.setCurrent(current + 1);
                        mBaseUserIdListRequest.setTimeMillis(timeMillis);

                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        if (mProgramReviewListAdapter.getFooterLayoutCount() > 0) {
                            mProgramReviewListAdapter.removeAllFooterView();
                        }
                    } else {
                        // The footer count check means the footer is added at most once, however
                        // many last-page responses arrive.
                        if (mProgramReviewListAdapter.getFooterLayoutCount() == 0) {
                            mProgramReviewListAdapter.addFooterView(mFootView);
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // 数据处理
                    splitListData(records);
                }
            }
        });
    }

    /**
     * 列表数据拆分处理（有相关列表文章，需拆分，用于布局）
     *
     * @param resultList 网络返回的列表数据
     */
    private void splitListData(List<ProgramReviewResult> resultList) {
        // Rows are appended after any existing rows, so a fresh list depends on the page-1
        // clearing done earlier.
        for (int i = 0; i < resultList.size(); i++) {
            ProgramReviewResult reviewResult = resultList.get(i);
            // Type 0 marks a review row and type 1 marks an article row. A review with 3 related
            // articles becomes 4 rows, and only the third article is flagged as last.
            reviewResult.setItemType(0);
            mProgramReviewListAdapter.addData(reviewResult);

            List<NewsListResult> reviewArticleList = reviewResult.getReviewArticleList();
            if (reviewArticleList != null && !reviewArticleList.isEmpty()) {
                for (int j = 0; j < reviewArticleList.size(); j++) {
                    NewsListResult newsListResult = reviewArticleList.get(j);
                    ProgramReviewResult reviewArticleItem = new ProgramReviewResult();
                    reviewArticleItem.setItemType(1);
                    reviewArticleItem.setReviewArticleItem(newsListResult);
                    reviewArticleItem.setLastPosition(j == reviewArticleList.size() - 1);
                    mProgramReviewListAdapter.addData(reviewArticleItem);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the flattened list, so the clicked item may be a review row or an
        // article row made in splitListData. It is passed together with the adapter's review audio
        // list.
        ProgramReviewResult programReviewResult = mProgramReviewListAdapter.getData().get(position);
        List<ProgramReviewResult> reviewAudioList = mProgramReviewListAdapter.getReviewAudioList();
        MusicActivity.programReviewToMusicActivity(requireContext(), programReviewResult, reviewAudioList);
    }
}
