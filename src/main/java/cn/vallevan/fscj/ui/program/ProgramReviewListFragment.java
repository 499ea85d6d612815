/*
 * Shows a paged list of program review audio entries, each followed by the articles attached to
 * it, and keeps that list in step with playback state and listen-count events. A parent fragment
 * drives loading through onRefresh and onLoadMore. Both store the program, search and compere
 * values and then call updateListData, which sends one reused request through CjHttpRequest. The
 * callback flattens each page into adapter rows with splitListData and moves the request on to the
 * next page. Each refresh state is passed back to the parent through setRefreshState. initListener
 * and the loading paths use the adapter that initView creates.
 */
package cn.vallevan.fscj.ui.program;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.OnProgramReviewRefreshLoadMoreListener;
import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.data_model.information.news.result.NewsListResult;
import cn.vallevan.fscj.data_model.program.request.BaseProgramListRequest;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewResult;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.ui.program.adapter.ProgramReviewListAdapter;
import cn.vallevan.fscj.widget.BlankViewEnum;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 节目列表回顾列表
 */
@BindEventBus
public class ProgramReviewListFragment extends BaseTabFragment implements OnItemClickListener, OnProgramReviewRefreshLoadMoreListener {

    private String tag = "ProgramReviewReviewListFragment_AAA";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ProgramReviewListAdapter mProgramReviewListAdapter;

    /**
     * One request object is reused for every page. onRefresh resets its page to 1, queryReviewList
     * rewrites program, title and search time before each call, and a successful page with more
     * data advances current and stores the server time.
     */
    private final BaseProgramListRequest mBaseProgramListRequest = new BaseProgramListRequest(RequestUrlConfig.GET_SELECTED_REVIEW);

    /**
     * Values copied from the parent on each refresh. mIsSearch decides whether title and search
     * time are sent, and it lets a load go ahead without a program id.
     */
    private String mProgramId;
    private String mProgramName;
    private String mCompereName;
    private boolean mIsSearch;
    private String mSearchTime;

    /**
     * Set once the final page has been appended, so a repeated load after the end does not add
     * that page a second time. onRefresh clears it.
     */
    private boolean mIsAddLastPageData;

    /**
     * Runs on the main thread because it changes adapter rows. For a listen-count update it
     * replaces every audio row whose resource id matches the event data. The item type check skips
     * article rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(EventMessage<ProgramReviewResult> event) {
        switch (event.getEventId()) {
            case TYPE_UPDATE_LISTEN_COUNT: {
                ProgramReviewResult eventData = event.getData();
                if (eventData != null && mProgramReviewListAdapter != null) {
                    for (int i = 0; i < mProgramReviewListAdapter.getData().size(); i++) {
                        ProgramReviewResult board = mProgramReviewListAdapter.getData().get(i);
                        if (board.getItemType() == ProgramReviewListAdapter.TYPE_PROGRAM_REVIEW_LEVEL_1 && eventData.getProgramResourceId().equals(board.getProgramResourceId())) {
                            mProgramReviewListAdapter.getData().set(i, eventData);
                            // Adapter positions include header rows, so the data index is shifted
                            // by the header count before notifying. With one header, data index 3
                            // is adapter position 4.
                            mProgramReviewListAdapter.notifyItemChanged(mProgramReviewListAdapter.getHeaderLayoutCount() + i);
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_one_recycleview_match;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    public static ProgramReviewListFragment getInstance() {
        return new ProgramReviewListFragment();
    }


    @Override
    public void init() {
        // Takes the program id from the arguments. onRefresh or onLoadMore may replace it later.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mProgramId = bundle.getString("keyProgramId");
            CjLog.iTag("program_aaa", "init mProgramId:" + mProgramId);
        }
    }

    /**
     * The last state reported to the parent. It stays DISABLE_LOAD_MORE until a load reports
     * something else.
     */
    private RefreshState mRefreshState = RefreshState.DISABLE_LOAD_MORE;

    @Override
    public void initView(View mContentView) {
        mProgramReviewListAdapter = new ProgramReviewListAdapter();
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setAdapter(mProgramReviewListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setFootView();
    }

    @Override
    protected void notifyNightModeChange(boolean mode) {
        super.notifyNightModeChange(mode);
        // Sets the adapter's empty view to the dark no-data blank view, placed 20dp below the top,
        // each time the mode changes.
        View emptyView = BlankViewEnum.Blane_Comm_NODATA_DARK
                .setDarkMode(true)
                .setMainMarginTopDp(20)
                .getView(requireContext());
        mProgramReviewListAdapter.setEmptyView(emptyView);
    }


    private void setFootView() {
        // The footer count check stops a second call from adding another footer.
        if (mProgramReviewListAdapter != null && mProgramReviewListAdapter.getFooterLayoutCount() == 0) {
            View mRefreshFooterView = getLayoutInflater().inflate(R.layout.comm_footview, null);
            mProgramReviewListAdapter.setFooterView(mRefreshFooterView);
        }
    }


    @Override
    public void initListener() {
        mProgramReviewListAdapter.setOnItemClickListener(this);

        PlayerControl playerControl = StarrySky.with();

        if (playerControl != null) {
            // The observer uses this fragment as its lifecycle owner. Only PLAYING, ERROR and
            // PAUSE act. The shared playing-song id becomes the current song's id while playing,
            // or an empty string otherwise, and the whole list is redrawn so its rows can reflect
            // the change.
            playerControl.playbackState().observe(this, playbackStage -> {
                CjLog.iTag(MusicActivity.Tag, "playbackStage:" + playbackStage.getStage()
                        , "songId:" + MusicPlayManager.getInstance().getSongId());
                switch (playbackStage.getStage()) {
                    case "PLAYING":
                    case "ERROR":
                    case "PAUSE":
                        if (playbackStage.getSongInfo() != null && playbackStage.getStage().equals("PLAYING")) {
                            SongInfo userInfo = playbackStage.getSongInfo();
                            MusicPlayManager.getInstance().setSongId(userInfo.getSongId());
                        } else {
                            MusicPlayManager.getInstance().setSongId("");
                        }

                        if (mProgramReviewListAdapter != null) {
                            mProgramReviewListAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            });
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ProgramReviewResult reviewResult = mProgramReviewListAdapter.getData().get(position);

        // 1 = 文章条目，其余为回顾音频
        if (reviewResult.getItemType() == ProgramReviewListAdapter.TYPE_PROGRAM_REVIEW_LEVEL_2) {
            NewsListResult reviewArticleItem= reviewResult.getReviewArticleItem();
            NewsDetailActivity.toNewsDetailActivity(requireContext(),reviewArticleItem.getArticleId());
        } else if (mProgramId != null) {
            CjLog.iTag(MusicActivity.Tag, "onItemClick title:" + reviewResult.getTitle()
                    , "listenerCount:" + reviewResult.getListenCount());
            MusicPlayManager.getInstance().setSongId(reviewResult.getProgramResourceId());
            MusicPlayManager.getInstance().setCompereName(mCompereName);
            reviewResult.setProgramId(mProgramId);
            MusicActivity.programReviewToMusicActivity(requireContext(), reviewResult);
        }
    }

    @Override
    public void onRefresh(boolean useFindReview, boolean isSearch, String programId, String programName, String searchTime, String compereName, RefreshLayout refreshLayout) {
        CjLog.iTag(tag, "onRefresh ProgramReviewReviewListFragment", "programId:" + programId, "compereName:" + compereName, "mProgramReviewListAdapter:" + mProgramReviewListAdapter);

        // A refresh restarts at page 1, forgets that the last page was added and empties the list
        // at once, so old rows do not stay on screen while the first page loads.
        mBaseProgramListRequest.current = 1;
        mIsAddLastPageData = false;
        mIsSearch = isSearch;
        mProgramId = programId;
        mProgramName = programName;
        mCompereName = compereName;
        mSearchTime = searchTime;
        if (mProgramReviewListAdapter != null && !mProgramReviewListAdapter.getData().isEmpty()) {
            mProgramReviewListAdapter.setList(new ArrayList<>());
        }

        updateListData(refreshLayout);
    }

    @Override
    public void onLoadMore(String programId, RefreshLayout refreshLayout) {
        CjLog.iTag(tag, "onLoadMore");
        // Load-more keeps the filters from the last refresh and only updates the program id. The
        // page number already sits in the request, advanced by the last successful reply.
        mProgramId = programId;
        updateListData(refreshLayout);
    }

    private void updateListData(RefreshLayout refreshLayout) {
        // A load needs the adapter and either search mode or a non-empty program id. Otherwise no
        // request is sent and the parent is told that load-more is disabled.
        if (mProgramReviewListAdapter != null && (mIsSearch || !StringUtils.isEmpty(mProgramId))) {
            queryReviewList(refreshLayout);
        } else {
            setRefreshState(RefreshState.DISABLE_LOAD_MORE);
        }
    }

    //查询回顾列表
    private void queryReviewList(RefreshLayout refreshLayout) {
        mBaseProgramListRequest.setProgramId(mProgramId);

        // Outside search mode, title and search time are cleared so values from an earlier search
        // are not sent.
        if (mIsSearch) {
            mBaseProgramListRequest.setTitle(mProgramName);
            mBaseProgramListRequest.setSearchTime(mSearchTime);
        } else {
            mBaseProgramListRequest.setTitle(null);
            mBaseProgramListRequest.setSearchTime(null);
        }

        JsonCallback<BaseResult<BaseListResult<ProgramReviewResult>>> jsonCallback = new JsonCallback<BaseResult<BaseListResult<ProgramReviewResult>>>(false, mIsSearch) {

            @Override
            public void onFinish() {
                super.onFinish();
                // Both the refresh and load-more animations are stopped when the request finishes,
                // whatever its outcome.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<ProgramReviewResult>> baseRespondResult) {
                BaseListResult<ProgramReviewResult> baseListResult = baseRespondResult.getData();

                if (baseListResult != null) {
                    String time = baseRespondResult.getTimeMillis();
                    int currentNumber = baseListResult.getCurrent();
                    List<ProgramReviewResult> topics = baseListResult.getRecords();

                    // A first page replaces the list instead of being appended to it.
                    if (currentNumber == 1 && !mProgramReviewListAdapter.getData().isEmpty()) {
                        mProgramReviewListAdapter.setList(new ArrayList<>());
                    }

                    // When more pages exist, the request moves to the next page and keeps the
                    // reply time; a reply for page 2 sets current to 3. On the last page the
                    // records are appended only once, load-more is turned off on the layout and
                    // NO_MORE_DATA is reported.
                    if (baseListResult.isNextPage()) {
                        setRefreshState(RefreshState.CAN_LOAD_MORE);
                        mBaseProgramListRequest.setCurrent(currentNumber + 1);
                        mBaseProgramListRequest.setTimeMillis(time);
                        splitListData(topics);
                    } else {
                        if (!mIsAddLastPageData) {
                            splitListData(topics);
                            mIsAddLastPageData = true;
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }

                        setRefreshState(RefreshState.NO_MORE_DATA);
                    }

                }

            }
        };

        CjHttpRequest.getInstance().get(this, mBaseProgramListRequest
                , jsonCallback);
    }

    //分割列表数据：每条回顾后面跟着它的文章条目
    private void splitListData(List<ProgramReviewResult> list) {

        // Each review becomes an audio row of type 0, followed by one row of type 1 for each
        // attached article. The last article row in each group gets lastPosition true. For
        // example, a review with two articles adds three rows: the review, its first article, and
        // its second article marked as last.
        for (int i = 0; i < list.size(); i++) {
            ProgramReviewResult reviewItem = list.get(i);
            reviewItem.setItemType(0);
            mProgramReviewListAdapter.addData(reviewItem);

            List<NewsListResult> reviewArticleList = reviewItem.getReviewArticleList();

            if (reviewArticleList != null && !reviewArticleList.isEmpty()) {

                for (int j = 0; j < reviewArticleList.size(); j++) {
                    NewsListResult reviewArticle = reviewArticleList.get(j);
                    ProgramReviewResult item = new ProgramReviewResult();
                    item.setItemType(1);
                    item.setReviewArticleItem(reviewArticle);
                    item.setLastPosition(j == reviewArticleList.size() - 1);
                    mProgramReviewListAdapter.addData(item);
                }
            }
        }

    }


    @Override
    public void setRefreshState(RefreshState state) {
        // Stores the state and forwards it, tagged as the program review list page, to the parent
        // fragment when that parent implements OnRefreshStateListener.
        mRefreshState = state;
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof OnRefreshStateListener) {
            OnRefreshStateListener refreshStateListener = (OnRefreshStateListener) parentFragment;
            refreshStateListener.onRefreshState(PageType.PAGE_TYPE_PROGRAM_REVIEW_LIST, state);
        }
    }

    @Override
    public RefreshState getRefreshState() {
        return mRefreshState;
    }

}
