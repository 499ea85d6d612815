/*
 * Shows a program's past broadcasts as a paged list below a collapsible header that holds the
 * program's logo, name, introduction and hosts. A parent fragment drives it through onRefresh and
 * onLoadMore, which store the program id and call updateListData. That method fires a synopsis
 * request, which fills the header, and a paged list request, which flattens each broadcast and its
 * linked articles into adapter rows. mBaseProgramListRequest carries the paging state between
 * calls: onRefresh resets its page to 1 and each full page advances it. Load-more availability
 * goes back to the parent through setRefreshState, and listen-count events patch matching rows in
 * place on the main thread.
 */
package cn.vallevan.fscj.ui.program;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.OnProgramReviewRefreshLoadMoreListener;
import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.listener.impl.AnimatorListenerImpl;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.information.news.result.NewsListResult;
import cn.vallevan.fscj.data_model.program.request.BaseProgramListRequest;
import cn.vallevan.fscj.data_model.program.request.BaseProgramRequest;
import cn.vallevan.fscj.data_model.program.result.ProgramInfoHeadResult;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewResult;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.ui.program.adapter.ProgramCompereAdapter;
import cn.vallevan.fscj.ui.program.adapter.ProgramReviewListAdapter;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.layoumanager.AdjustLinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ProgramReviewReviewListFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener, OnProgramReviewRefreshLoadMoreListener {

    private String tag = "ProgramReviewReviewListFragment_AAA";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Adapter rows form one flat list, with broadcast rows and article rows interleaved, mHeadView
     * as the header and mFootView as the footer.
     */
    private ProgramReviewListAdapter mProgramReviewListAdapter;
    private ProgramCompereAdapter mProgramCompereAdapter;
    private String mProgramId;
    private String mCompereName;
    private String mProgramName;
    /**
     * Inflated once in onAttach and reused. Callers remove existing footers before adding it
     * again, because an Android View can have only one parent.
     */
    private View mFootView;

    /**
     * Built in initHeadView. onRefresh may remove it from the adapter, and updateHeadData adds it
     * back when the synopsis arrives.
     */
    private View mHeadView;
    private View clHeadLayout;
    private ImageView ivProgramIcon;
    private TextView tvProgramName;
    private ImageView ivPinch;
    private TextView tvProgramIntroduce;
    private RecyclerView rvProgramCompere;
    private Group groupProgramInfo;

    /**
     * Replaces every top-level row whose resource id matches the event's data, skipping rows of
     * other types. The notified position adds the header count, so with one header the row at data
     * index 2 becomes adapter position 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(EventMessage<ProgramReviewResult> eventMessage) {
        switch (eventMessage.getEventId()) {
            case TYPE_UPDATE_LISTEN_COUNT:
                ProgramReviewResult data = eventMessage.getData();
                if (data != null) {
                    if (mProgramReviewListAdapter != null) {
                        for (int i = 0; i < mProgramReviewListAdapter.getData().size(); i++) {
                            ProgramReviewResult item = mProgramReviewListAdapter.getData().get(i);
                            if (item.getItemType() == ProgramReviewListAdapter.TYPE_PROGRAM_REVIEW_LEVEL_1 && data.getProgramResourceId().equals(item.getProgramResourceId())) {
                                mProgramReviewListAdapter.getData().set(i, data);
                                mProgramReviewListAdapter.notifyItemChanged(mProgramReviewListAdapter.getHeaderLayoutCount() + i);
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * Creates the fragment with no arguments, so init leaves mProgramId unset and no request runs
     * until onRefresh supplies an id.
     */
    public static ProgramReviewReviewListFragment getInstance() {
        return new ProgramReviewReviewListFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.comm_one_recycleview_match;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void init() {
        // Arguments are optional. When present, keyProgramId seeds the id used by later requests.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mProgramId = arguments.getString("keyProgramId");
            CjLog.iTag("program_aaa", "init mProgramId:" + mProgramId);
        }
    }

    @Override
    public void initView(View view) {
        int paddingLeftRight = SizeUtils.dp2px(15);
        recyclerView.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
        recyclerView.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 13, 1, 0));
        // The adapter must exist before setEmptyView and initHeadView run, because both attach
        // views to it.
        mProgramReviewListAdapter = new ProgramReviewListAdapter();
        recyclerView.setAdapter(mProgramReviewListAdapter);
        recyclerView.setLayoutManager(new AdjustLinearLayoutManager(getContext()));
        setEmptyView();
        initHeadView();
    }

    /**
     * Swaps any existing empty layout for a fresh blank-program view.
     */
    private void setEmptyView() {
        if (mProgramReviewListAdapter.getEmptyLayout() != null) {
            mProgramReviewListAdapter.removeEmptyView();
        }
        View emptyView = BlankViewEnum.Blank_Program.getView(requireContext());
        mProgramReviewListAdapter.setEmptyView(emptyView);
    }


    @Override
    public void initListener() {
        mProgramReviewListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Inflated with no parent so it can be added as a footer later. updateListData returns at
        // once unless mProgramId already holds a non-empty id, and it gets no refresh layout to
        // finish.
        mFootView = getLayoutInflater().inflate(R.layout.comm_footview, null);
        updateListData(null);
    }

    /**
     * Inflates the header, gives it a rounded background and sets up the host list inside it, with
     * nested scrolling turned off for that inner list.
     */
    private void initHeadView() {
        mHeadView = getLayoutInflater().inflate(R.layout.program_review_head, null);
        clHeadLayout = mHeadView.findViewById(R.id.cl_head_layout);
        ivProgramIcon = mHeadView.findViewById(R.id.iv_program_icon);
        tvProgramName = mHeadView.findViewById(R.id.tv_program_name);
        ivPinch = mHeadView.findViewById(R.id.iv_pinch);
        tvProgramIntroduce = mHeadView.findViewById(R.id.tv_program_introduce);
        rvProgramCompere = mHeadView.findViewById(R.id.rv_program_compere);
        groupProgramInfo = mHeadView.findViewById(R.id.group_program_info);
        rvProgramCompere.setNestedScrollingEnabled(false);
        clHeadLayout.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_60_37333A, 8));
        mProgramCompereAdapter = new ProgramCompereAdapter();
        rvProgramCompere.setAdapter(mProgramCompereAdapter);
        rvProgramCompere.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 10, 0, 10));
        // Once the header is attached, data index i sits at adapter position header count plus i.
        mProgramReviewListAdapter.addHeaderView(mHeadView);
        ivPinch.setOnClickListener(this);
    }

    /**
     * Runs after the arrow rotation ends, so the info group hides or reappears only once the arrow
     * has finished turning. A selected arrow hides it and an unselected one shows it.
     */
    private AnimatorListenerImpl mAnimatorListener = new AnimatorListenerImpl() {
        @Override
        public void onAnimationEnd(Animator animation) {
            groupProgramInfo.setVisibility(ivPinch.isSelected() ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pinch:
                // Each tap flips the selected state. A selected arrow rotates to -180 degrees and
                // an unselected one rotates back to 0.
                ivPinch.setSelected(!ivPinch.isSelected());
                ivPinch.animate().rotation(ivPinch.isSelected() ? -180 : 0).setListener(mAnimatorListener);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Position indexes the adapter data directly. Article rows open the news detail page. Any
        // other row starts playback, but only once a program id is known, and the id and host name
        // are stored on the shared play manager first.
        ProgramReviewResult data = mProgramReviewListAdapter.getData().get(position);
        if (data.getItemType() == ProgramReviewListAdapter.TYPE_PROGRAM_REVIEW_LEVEL_2) {
            NewsDetailActivity.toNewsDetailActivity(requireContext(), data.getReviewArticleItem().getArticleId());
        } else {
            if (mProgramId != null) {
                CjLog.iTag(MusicActivity.Tag, "onItemClick title:" + data.getTitle(), "listenerCount:" + data.getListenCount());
                MusicPlayManager.getInstance().setSongId(mProgramId);
                MusicPlayManager.getInstance().setCompereName(mCompereName);
                MusicActivity.programReviewToMusicActivity(requireContext(), data);
            }
        }
    }

    /**
     * Reused across calls; queryProgramSynopsis sets its URL config and program id each time.
     */
    private BaseProgramRequest mBaseProgramRequest = new BaseProgramRequest();
    /**
     * Holds the paging state: the current page and the server time from the last full page, both
     * sent with the next list request.
     */
    private BaseProgramListRequest mBaseProgramListRequest = new BaseProgramListRequest(RequestUrlConfig.GET_SELECTED_REVIEW);

    @Override
    public void onRefresh(boolean enableRefresh, boolean isSearch, String programId, String name, String searchTime, String compereName, RefreshLayout refreshLayout) {
        CjLog.iTag(tag, "onRefresh ProgramReviewReviewListFragment programId:" + programId, "programName:" + name, "compereName:" + compereName);
        if (enableRefresh) {
            if (mProgramReviewListAdapter != null && !mProgramReviewListAdapter.getData().isEmpty()) {
                mProgramReviewListAdapter.setList(null);
                if (mProgramReviewListAdapter.getHeaderLayoutCount() > 0) {
                    mProgramReviewListAdapter.removeAllHeaderView();
                }
                // Removes the footer if it is attached anywhere or if any footer exists.
                if (mFootView.getParent() != null || mProgramReviewListAdapter.getFooterLayoutCount() > 0) {
                    mProgramReviewListAdapter.removeAllFooterView();
                }
                if (mProgramReviewListAdapter.getEmptyLayout() != null) {
                    mProgramReviewListAdapter.removeEmptyView();
                    // Re-adds a fresh empty view only when one was present.
                    mProgramReviewListAdapter.setEmptyView(BlankViewEnum.Blank_Program.getView(requireContext()));
                }
                setRefreshState(RefreshState.DISABLE_LOAD_MORE);
            }
        }
        mProgramId = programId;
        mProgramName = name;
        mCompereName = compereName;
        // Resets paging so the list request asks for page 1 again. The stored time value is left
        // as it is.
        mBaseProgramListRequest.current = 1;
        updateListData(refreshLayout);
    }


    @Override
    public void onLoadMore(String programId, RefreshLayout refreshLayout) {
        CjLog.iTag(tag, "onLoadMore");
        mProgramId = programId;
        updateListData(refreshLayout);
    }


    /**
     * Re-adds the header if a refresh removed it, then fills it in. It expects a non-null host
     * list, and an empty one hides the host row instead of showing an empty list.
     */
    private void updateHeadData(ProgramInfoHeadResult programInfoHeadResult) {

        if (mProgramReviewListAdapter.getHeaderLayoutCount() == 0) {
            mProgramReviewListAdapter.addHeaderView(mHeadView);
        }
        ImageLoadUtils.loadCircleImage(programInfoHeadResult.getLogoUrl(), ivProgramIcon);
        tvProgramName.setText(programInfoHeadResult.getTitle());
        tvProgramIntroduce.setText(programInfoHeadResult.getIntroduction());
        List<ProgramInfoHeadResult.ProgramCompere> compereInfos = programInfoHeadResult.getCompereInfos();
        if (compereInfos.isEmpty()) {
            rvProgramCompere.setVisibility(View.GONE);
        } else {
            rvProgramCompere.setVisibility(View.VISIBLE);
            mProgramCompereAdapter.setList(compereInfos);
        }
    }

    /**
     * Skipped while the id is null or empty. Otherwise it fires both requests without waiting, so
     * the header and the list can fill in either order.
     */
    private void updateListData(RefreshLayout refreshLayout) {
        if (StringUtils.isEmpty(mProgramId)) {
            return;
        }
        queryProgramSynopsis();
        queryReviewList(refreshLayout);
    }

    private void queryProgramSynopsis() {
        mBaseProgramRequest.setRequestUrlConfig(RequestUrlConfig.GET_PROGRAM_SYNOPSIS);
        mBaseProgramRequest.setProgramId(mProgramId);
        CjHttpRequest.getInstance().get(this, mBaseProgramRequest, new JsonCallback<BaseResult<ProgramInfoHeadResult>>(false, false) {
            @Override
            public void onSuccess(BaseResult<ProgramInfoHeadResult> programInfoHeadResultBaseResult) {
                // Ignored until initHeadView has created the host adapter. A response with data
                // removes the empty view before filling the header.
                if (mProgramCompereAdapter != null) {
                    ProgramInfoHeadResult data = programInfoHeadResultBaseResult.getData();
                    if (data != null) {
                        if (mProgramReviewListAdapter.getEmptyLayout() != null) {
                            mProgramReviewListAdapter.removeEmptyView();
                        }
                        updateHeadData(data);
                    }
                }
            }
        });
    }

    private void queryReviewList(RefreshLayout refreshLayout) {
        mBaseProgramListRequest.setProgramId(mProgramId);
        CjHttpRequest.getInstance().get(ProgramReviewReviewListFragment.this, mBaseProgramListRequest, new JsonCallback<BaseResult<BaseListResult<ProgramReviewResult>>>(false, false) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<ProgramReviewResult>> baseResult) {
                BaseListResult<ProgramReviewResult> data = baseResult.getData();
                if (data != null) {
                    String timeMillis = baseResult.getTimeMillis();
                    int current = data.getCurrent();
                    int size = data.getSize();
                    // Records are read before the adapter check, so they must be non-null whenever
                    // data is.
                    List<ProgramReviewResult> records = data.getRecords();
                    int total = data.getTotal();
                    int requestDataSize = records.size();
                    if (mProgramReviewListAdapter == null) {
                        return;
                    }
                    List<ProgramReviewResult> containDataList = mProgramReviewListAdapter.getData();
                    // With no results at all, this clears the rows, disables load-more and shows
                    // only the footer.
                    if (total == 0) {//数据为0条
                        setRefreshState(RefreshState.DISABLE_LOAD_MORE);
                        containDataList.clear();
                        mProgramReviewListAdapter.notifyDataSetChanged();
                        if (mProgramReviewListAdapter.getFooterLayoutCount() > 0) {
                            mProgramReviewListAdapter.removeAllFooterView();
                        }
                        mProgramReviewListAdapter.addFooterView(mFootView);
                    } else {
                        // A first-page response that replaces existing rows clears them, along
                        // with the empty view and footers, before appending.
                        if (current == 1 && !containDataList.isEmpty()) {
                            containDataList.clear();
                            mProgramReviewListAdapter.notifyDataSetChanged();
                            mProgramReviewListAdapter.removeEmptyView();
                            mProgramReviewListAdapter.removeAllFooterView();
                        }
                        // Example with a page size of 10. A page of 10 records enables load-more
                        // and moves the request to current + 1 with the response time. A later
                        // page of 4 records is short, so no more data is flagged and the footer is
                        // added.
                        if (requestDataSize < size) {//本页数据少于每页条数  说明数据已全部加载完成
                            setRefreshState(RefreshState.NO_MORE_DATA);
                            if (mFootView.getParent() != null || mProgramReviewListAdapter.getFooterLayoutCount() > 0) {
                                mProgramReviewListAdapter.removeAllFooterView();
                            }
                            mProgramReviewListAdapter.addFooterView(mFootView);
                        } else {
                            setRefreshState(RefreshState.CAN_LOAD_MORE);
                            mBaseProgramListRequest.setCurrent(current + 1);
                            mBaseProgramListRequest.setTimeMillis(timeMillis);
                        }
                        // Flattens each record into a type-0 row followed by one type-1 row per
                        // linked article. A record with 3 articles yields 4 rows, and only the
                        // third article row gets lastPosition true.
                        for (int i = 0; i < records.size(); i++) {
                            ProgramReviewResult programReviewResult = records.get(i);
                            programReviewResult.setItemType(0);
                            mProgramReviewListAdapter.addData(programReviewResult);
                            List<NewsListResult> reviewArticleList = programReviewResult.getReviewArticleList();
                            if (reviewArticleList != null && !reviewArticleList.isEmpty()) {
                                for (int j = 0; j < reviewArticleList.size(); j++) {
                                    NewsListResult newsListResult = reviewArticleList.get(j);
                                    ProgramReviewResult programReviewResult1 = new ProgramReviewResult();
                                    programReviewResult1.setItemType(1);
                                    programReviewResult1.setReviewArticleItem(newsListResult);
                                    programReviewResult1.setLastPosition(j == reviewArticleList.size() - 1);
                                    mProgramReviewListAdapter.addData(programReviewResult1);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Last state sent to the parent; it starts with load-more disabled.
     */
    private RefreshState mRefreshState = RefreshState.DISABLE_LOAD_MORE;

    /**
     * Stores the state and forwards it, tagged with the review-list page type, to the parent
     * fragment when that parent implements OnRefreshStateListener. With no such parent, only the
     * stored value changes.
     */
    public void setRefreshState(RefreshState refreshState) {
        this.mRefreshState = refreshState;
        Fragment parentFragment1 = getParentFragment();
        if (parentFragment1 instanceof OnRefreshStateListener) {
            OnRefreshStateListener onRefreshStateListener = (OnRefreshStateListener) parentFragment1;
            onRefreshStateListener.onRefreshState(PageType.PAGE_TYPE_PROGRAM_REVIEW_LIST, refreshState);
        }
    }

    public RefreshState getRefreshState() {
        return mRefreshState;
    }
}
