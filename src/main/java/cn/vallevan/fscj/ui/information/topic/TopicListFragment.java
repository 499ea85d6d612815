/*
 * Shows one user's topics as a paged list, loading each page through a single reusable request
 * object whose page number and timestamp move forward after every full page. getInstance stores
 * the arguments, init reads them back, initView builds the adapter, and initData fetches the first
 * page. onRefresh resets the request to page 1, while onLoadMore sends it as it stands. Each
 * response either replaces or extends the rows, then sets the empty view, the end footer and the
 * refresh state that is reported to a listening parent fragment or activity.
 */
package cn.vallevan.fscj.ui.information.topic;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdListRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.ui.information.topic.adapter.TopicAdapter;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class TopicListFragment extends BaseFragment implements OnItemChildClickListener, OnItemClickListener, View.OnClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private TopicAdapter mTopicAdapter;
    /**
     * Shared by every query: its page number and timeMillis are changed after each full page, so
     * the next load-more call asks for the following page.
     */
    private BaseUserIdListRequest mBaseUserIdListRequest = new BaseUserIdListRequest(RequestUrlConfig.GET_TOPIC_LIST_USER);
    /**
     * Inflated once in initView and reused as the end-of-list footer whenever a short page
     * arrives.
     */
    private View mFootView;

    /**
     * 用户ID
     */
    private String mUserId;

    private PageType mPageType;

    public PageType getPageType() {
        return mPageType;
    }

    /**
     * Stays at this value until the first response calls setRefreshState. The starting value is
     * never reported to listeners.
     */
    private RefreshState mRefreshState = RefreshState.DISABLE_LOAD_MORE;

    /**
     * Reports to the parent fragment and to the activity whenever either one implements
     * OnRefreshStateListener, so both may be told. The page type sent is always
     * PAGE_TYPE_TOPIC_LIST, whatever mPageType holds.
     */
    public void setRefreshState(RefreshState mRefreshState) {
        this.mRefreshState = mRefreshState;
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof OnRefreshStateListener) {
            OnRefreshStateListener onRefreshStateListener = (OnRefreshStateListener) parentFragment;
            onRefreshStateListener.onRefreshState(PageType.PAGE_TYPE_TOPIC_LIST, mRefreshState);
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof OnRefreshStateListener) {
            OnRefreshStateListener onRefreshStateListener = (OnRefreshStateListener) activity;
            onRefreshStateListener.onRefreshState(PageType.PAGE_TYPE_TOPIC_LIST, mRefreshState);
        }
    }

    public RefreshState getRefreshState() {
        return mRefreshState;
    }

    /**
     * Build the fragment through this method. Without these arguments init returns early, leaving
     * mUserId and mPageType null.
     */
    public static TopicListFragment getInstance(PageType pageType, String userId) {
        TopicListFragment topicListFragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyUserId", userId);
        bundle.putSerializable("keyPageType", pageType);
        topicListFragment.setArguments(bundle);
        return topicListFragment;
    }


    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_one_recycleview_match;
    }

    @Override
    public void init() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        mUserId = bundle.getString("keyUserId");
        mPageType = (PageType) bundle.getSerializable("keyPageType");
    }

    @Override
    public void initView(View rootView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewLinearItemDecoration itemDecoration = new RecyclerViewLinearItemDecoration(true, 7, 1,7);
        recyclerView.addItemDecoration(itemDecoration);
        mTopicAdapter = new TopicAdapter(true);
        recyclerView.setAdapter(mTopicAdapter);
        // Passing this as the click listener means a tap on the blank view runs onClick.
        mTopicAdapter.setEmptyView(BlankViewEnum.Blank_MyTopic.getView(requireContext(),this));

        // Inflated with no parent so it can be attached later as an adapter footer.
        mFootView = getLayoutInflater().inflate(R.layout.comm_footview, null);
    }

    @Override
    public void initListener() {
        mTopicAdapter.setOnItemChildClickListener(this);
        mTopicAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // There is no refresh layout on the first load, so there is no indicator to stop in
        // onFinish.
        queryTopicList(null);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.tv_attention) {
            TopicListItemBean data = mTopicAdapter.getData().get(position);

            // A topic whose focusFlag is false cannot be followed or unfollowed. The user only
            // sees a toast and no request is made.
            if (!data.getFocusFlag()) {
                CjToast.showShort("当前不可关注该话题");
                return;
            }

            // Tracking is sent only when the tap follows a topic, not when it unfollows one.
            if (!data.isAttention()) {
                AliQtTracker.trackVppAttentionClick(TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName")),
                        data.getTopicId(), data.getTopicName(), "", data.getNickName());
            }
            // The negated isAttention is the state being requested. focusFlag is always true at
            // this point because of the check above.
            attentionTopic(data.getFocusFlag(), position, !data.isAttention(), data.getTopicId());
        }
    }

    /**
     * On success the returned list is ignored, and only the row at position is redrawn from the
     * bean the adapter already holds.
     */
    private void attentionTopic(boolean focusFlag, int position, boolean attention, String topicId) {
        UserInteractionInfoManager.getInstance().attentionTopicRequest(focusFlag, attention, topicId, new JsonCallback<List<TopicListItemBean>>() {
            @Override
            public void onSuccess(List<TopicListItemBean> topicListItemBeans) {
                mTopicAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        TopicListItemBean data = mTopicAdapter.getData().get(position);
        if (data != null) {
            TopicDetailActivity.toTopicDetailActivity(requireContext(), data);
        }
    }

    /**
     * refreshLayout is null on the first load and non-null for pull-to-refresh or load-more. The
     * page fetched is whatever the shared request currently holds.
     */
    private void queryTopicList(RefreshLayout refreshLayout) {
        this.mBaseUserIdListRequest.setUserId(mUserId);
        CjHttpRequest.getInstance().get(TopicListFragment.this, this.mBaseUserIdListRequest, new JsonCallback<BaseResult<BaseListResult<TopicListItemBean>>>(false, false) {

            @Override
            public void onFinish() {
                // Ends both the refresh and the load-more animation once the request finishes, so
                // neither indicator stays active after the request ends.
                super.onFinish();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<TopicListItemBean>> baseListResultBaseResult) {
                if (baseListResultBaseResult.getData() != null) {
                    BaseListResult<TopicListItemBean> data1 = baseListResultBaseResult.getData();
                    if (data1 == null) {
                        return;
                    }

                    // Carried into the next request only when a full page arrives.
                    String timeMillis = baseListResultBaseResult.getTimeMillis();
                    int curr = data1.getCurrent();
                    int pageSize = data1.getSize();
                    List<TopicListItemBean> records = data1.getRecords();
                    int currentPageSize = records.size();
                    // Page 1 replaces the list. The empty view is dropped only if rows arrived,
                    // old rows are cleared, and any footer left from an earlier end of list is
                    // removed.
                    if (curr == 1) {
                        if (currentPageSize > 0) {
                            mTopicAdapter.removeEmptyView();
                        }

                        if (!mTopicAdapter.getData().isEmpty()) {
                            mTopicAdapter.getData().clear();
                            mTopicAdapter.notifyDataSetChanged();
                        }

                        mTopicAdapter.removeAllFooterView();
                    }

                    // New records are appended after any clearing, so later pages extend the list.
                    mTopicAdapter.addData(records);
                    // No rows at all after appending: the footer goes, the blank view is restored
                    // if it was removed, and load-more is disabled.
                    if (mTopicAdapter.getData().isEmpty()) {
                        if (!mTopicAdapter.getData().isEmpty()) {
                            mTopicAdapter.getData().clear();
                        }

                        if (mFootView.getParent() != null || mTopicAdapter.getFooterLayoutCount() > 0) {
                            mTopicAdapter.removeAllFooterView();
                        }

                        if (mTopicAdapter.getEmptyLayout() == null) {
                            mTopicAdapter.setEmptyView(BlankViewEnum.Blank_MyTopic.getView(requireContext()));
                        }

                        setRefreshState(RefreshState.DISABLE_LOAD_MORE);
                    } else if (currentPageSize < pageSize) {

                        // A short page marks the end. For example, size 10 with 4 records gives
                        // NO_MORE_DATA and the footer is shown. The request is not advanced, so a
                        // further load-more would ask for the same page again.
                        setRefreshState(RefreshState.NO_MORE_DATA);

                        // The footer is removed first because mFootView can only have one parent,
                        // which keeps exactly one copy attached.
                        if (mFootView.getParent() != null || mTopicAdapter.getFooterLayoutCount() > 0) {
                            mTopicAdapter.removeAllFooterView();
                        }

                        mTopicAdapter.addFooterView(mFootView);

                    } else {

                        // A full page means more may follow. For example, current 2, size 10 and
                        // 10 records sets the next request to page 3 with this response's
                        // timeMillis.
                        setRefreshState(RefreshState.CAN_LOAD_MORE);

                        mBaseUserIdListRequest.setCurrent(curr + 1);
                        mBaseUserIdListRequest.setTimeMillis(timeMillis);
                    }
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Reached from the blank view. A logged-in user goes to topic creation, anyone else goes
        // to login.
        if (UserInfoCacheManager.isLogin()) {
            toActivity(CreateTopicActivity.class);
        } else {
            CjLoginManager.getInstance().toLoginActivity(requireActivity());
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The field is set at declaration, so in the shown code this check always passes.
        if (mBaseUserIdListRequest != null) {
            queryTopicList(refreshLayout);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mBaseUserIdListRequest != null) {
            // Going back to page 1 makes the response take the replace branch. timeMillis keeps
            // the value from the last full page.
            mBaseUserIdListRequest.setCurrent(1);
            queryTopicList(refreshLayout);
        }
    }
}
