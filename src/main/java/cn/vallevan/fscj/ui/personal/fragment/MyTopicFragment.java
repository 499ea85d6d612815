/*
 * Shows a list of topics in a pull-to-refresh list, with a blank view whose button opens
 * CreateTopicActivity. The host must call setOnRefreshLoadMoreListener and hideRefresh before
 * initData for them to take effect. After that it calls setData with each page of results and
 * finishRequest to stop the spinner. initData builds the views that setData relies on.
 */
package cn.vallevan.fscj.ui.personal.fragment;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.MyTopicAdapter;
import cn.vallevan.fscj.constant.BlankViewEnum;
import cn.vallevan.fscj.ui.home.bean.TopicInfo;
import cn.vallevan.fscj.ui.release.activity.CreateTopicActivity;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.library.base.fragment.BaseFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MyTopicFragment extends BaseFragment {
    private String TAG = "MyInteractionActivityTAG.AAA";
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private MyTopicAdapter myTopicAdapter;
    private LinearLayout emptyView;
    private OnRefreshLoadMoreListener mOnRefreshLoadMoreListener;
    /**
     * Read only in initData; once true there, both pull-to-refresh and load-more stay disabled.
     */
    private boolean hideRefresh = false;

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener onRefreshLoadMoreListener) {
        LogUtils.i(TAG, "setOnRefreshLoadMoreListener");
        this.mOnRefreshLoadMoreListener = onRefreshLoadMoreListener;
    }

    public void hideRefresh() {
        this.hideRefresh = true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_interaction;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initData() {
        LogUtils.i(TAG, "initData");
        smartRefreshLayout = (SmartRefreshLayout) getView(R.id.smartRefreshLayout);
        if (hideRefresh) {
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Load-more starts off; only a later isLoadMore(true) turns it on.
        isLoadMore(false);
        // Only a listener set before this point is attached; one set later is stored but never
        // reaches the layout.
        if (mOnRefreshLoadMoreListener != null)
            smartRefreshLayout.setOnRefreshLoadMoreListener(mOnRefreshLoadMoreListener);
        emptyView = (LinearLayout) getView(R.id.emptyView);
        BlankViewEnum blankViewEnum= BlankViewEnum.Blank_MyTopic;
        View blankView = blankViewEnum.getView(getContext(),blankViewEnum, mBlankBtnClickListener);
        emptyView.addView(blankView);
        // The blank view is visible from the start and stays so until setData receives a non-empty
        // list.
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Click handler for the blank view's button; it opens the screen for creating a new topic.
     */
    private View.OnClickListener mBlankBtnClickListener = view -> {
       startActivity(new Intent(getContext(),CreateTopicActivity.class));
    };



    /**
     * A null list, or page 1 with no items, shows the blank view. An empty later page keeps the
     * list visible with its old adapter, so page 3 with 0 items changes nothing on screen. A
     * non-empty list replaces the adapter outright, so the caller passes the whole list, not only
     * the new page. recyclerView and emptyView are used unchecked, so this must run after
     * initData.
     */
    public void setData(List<TopicInfo> topicInfoList, boolean isSelf, int currentPage) {
        if (topicInfoList == null || (topicInfoList.size() == 0 && currentPage == 1)) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        if (topicInfoList != null && topicInfoList.size() != 0){
            myTopicAdapter = new MyTopicAdapter(getActivity(), topicInfoList, isSelf);
            if (recyclerView != null)
                recyclerView.setAdapter(myTopicAdapter);
        }
    }

    /**
     * Ends only the refresh or load that is running; does nothing before initData.
     */
    public void finishRequest() {
        if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Does nothing before initData, since the layout is still null then.
     */
    public void isLoadMore(boolean b) {
        if (smartRefreshLayout != null)
            smartRefreshLayout.setEnableLoadMore(b);
    }

}
