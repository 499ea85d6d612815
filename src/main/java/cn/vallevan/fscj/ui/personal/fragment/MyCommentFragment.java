/*
 * Lists the user's replies in a pull-to-refresh list and opens the post, program or information
 * screen behind a tapped row. initData binds the views and adapter and creates mGson and
 * baseRequest, which queryMyComment needs; onActivityCreated then issues the first query. Refresh
 * and load-more change the page on the shared baseRequest before querying again. Each response
 * tags its rows with an itemType before appending them, and onItemClick uses that tag with
 * portType to pick the target screen and extras.
 */
package cn.vallevan.fscj.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.MyCommentAdapter;
import cn.vallevan.fscj.constant.BlankViewEnum;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.model.OneIdBean;
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.fscj.ui.invitation.activity.InvitationActivity;
import cn.vallevan.fscj.ui.personal.bean.MyCommentListResult;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.library.base.fragment.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回复
 */
public class MyCommentFragment extends BaseFragment implements OnRefreshLoadMoreListener, com.chad.library.adapter.base.listener.OnItemClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private MyCommentAdapter myPostsAdapter;
    private Gson mGson;
    /**
     * Backing list shared with myPostsAdapter; rows are appended in place and the adapter is
     * notified.
     */
    private List<MyCommentListResult.DataBean> resultLists = new ArrayList<>();
    /**
     * Reused for every query so it keeps the paging state set by onRefresh and onLoadMore.
     */
    private BaseRequest<Object> baseRequest;
    /**
     * Separate container holding the blank view; checkEmpty swaps it with the list.
     */
    private LinearLayout emptyView;
    private String TAG = "MyCommentFragment.AAA";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_interaction;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, "onActivityCreated");
        queryMyComment();
    }

    @Override
    protected void initData() {
        LogUtils.i(TAG, "initData");
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) getView(R.id.smartRefreshLayout);
        mGson = new Gson();
        baseRequest = new BaseRequest<>();
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        myPostsAdapter = new MyCommentAdapter(resultLists);
        recyclerView.setAdapter(myPostsAdapter);

        emptyView = (LinearLayout) getView(R.id.emptyView);
        // The blank view is added once here; checkEmpty only changes its visibility.
        emptyView.addView(BlankViewEnum.Blank_MyComment.getView(getContext(), BlankViewEnum.Blank_MyComment, null));

        myPostsAdapter.setOnItemClickListener(this);
    }

    /**
     * Shows the blank view instead of the list when no rows are held; runs after both success and
     * failure.
     */
    private void checkEmpty() {
        if (resultLists == null || resultLists.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 查询我的回复
     */
    public void queryMyComment() {
        baseRequest.setCode(RequestCode.CODE_My_REPLY_COMMENT.code);
        // A new empty OneIdBean is sent as the body on each query.
        baseRequest.setData(new OneIdBean());

        HttpUtils.getInstance().postString(RequestCode.CODE_My_REPLY_COMMENT.url, mGson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                showShortToast(error);
                finishRequest();
                // Reports the failure to baseRequest, then still updates the empty state so a
                // failed first load shows the blank view.
                baseRequest.finishRefreshOrLoadMore(true);
                checkEmpty();
            }

            @Override
            public void onPostResponse(String response) {
                // Stops the spinner before parsing so it ends whatever the response holds.
                finishRequest();
                MyCommentListResult myPostsResult = mGson.fromJson(response, MyCommentListResult.class);
                List<MyCommentListResult.DataBean> onePageDate = myPostsResult.getData();
                // The return value is ignored here, so a non-empty page is appended whatever
                // paging decided.
                baseRequest.finishRefreshOrLoadMore(onePageDate, resultLists, smartRefreshLayout);
                // An empty or missing page appends nothing, but checkEmpty below still runs.
                if (onePageDate == null || onePageDate.size() <= 0) {
                } else {
                    //为了新的布局区分数据
                    for (MyCommentListResult.DataBean bean : onePageDate) {
                        // Example: a row with a non-null thisForumReply gets type 2 and one
                        // without gets 1, so the adapter picks its layout and onItemClick knows
                        // where the forum data sits.
                        if (bean.getThisForumReply() != null) {
                            bean.setItemType(2);
                        } else {
                            bean.setItemType(1);
                        }
                    }
                    resultLists.addAll(onePageDate);
                    myPostsAdapter.notifyDataSetChanged();
                }

                checkEmpty();
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        baseRequest.setLoadMorePage();
        queryMyComment();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        baseRequest.setRefreshPage();
        queryMyComment();
    }

    protected void finishRequest() {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Which object holds the forum data depends on the itemType set when the page was loaded.
        MyCommentListResult.DataBean dataBean = resultLists.get(position);
        int portType = dataBean.getPortType();
        MyCommentListResult.DataBean.ThisForumBean thisForumBean;
        if (dataBean.getItemType() == MyCommentAdapter.Reply_Type) {
            //帖子回复详情
            thisForumBean = dataBean.getThisForumReply().getThisForum();
        } else {
            //帖子详情
            thisForumBean = dataBean.getThisForumBean();
        }
        // portType picks the screen; values other than 0, 1 and 2 do nothing.
        switch (portType) {
            case 0:
                // Post: opens InvitationActivity with the forum id, author, topic and type "0", or
                // shows a toast when no forum data is present.
                if (thisForumBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", thisForumBean.getId());
                    intent.putExtra("userInfoId", thisForumBean.getUserInfoId());
                    intent.putExtra("subjectId", thisForumBean.getSubjectId());
                    intent.putExtra("type", "0");
                    intent.setClass(getContext(), InvitationActivity.class);
                    startActivity(intent);
                } else {
                    showShortToast("数据有误,加载失败");
                }
                break;
            case 1:
                // With a programId the program screen is opened; with no forumType the information
                // screen is opened; any other case shows the error toast.
                if (thisForumBean != null && !TextUtils.isEmpty(thisForumBean.getProgramId())) {
                    Intent intent = new Intent();
                    intent.putExtra("programId", thisForumBean.getId());
                    intent.setClass(getContext(), InvitationActivity.class);
                    startActivity(intent);
                } else if (thisForumBean != null && thisForumBean.getForumType() == null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", thisForumBean.getId());
                    intent.setClass(getContext(), InformationInfoActivity.class);
                    startActivity(intent);
                } else {
                    showShortToast("数据有误,加载失败");
                }
                break;
            case 2:
                // Uses the row's own forumId with portType 2, so this branch does not read
                // thisForumBean.
                Intent intent = new Intent();
                intent.setClass(getContext(), InvitationActivity.class);
                intent.putExtra("programId", dataBean.getForumId());
                intent.putExtra("portType", 2);
                startActivity(intent);
                break;
        }
    }
}
