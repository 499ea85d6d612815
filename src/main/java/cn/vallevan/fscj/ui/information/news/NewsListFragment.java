/*
 * Shows one category's articles as a paged list with pull-to-refresh and load-more. The category
 * id and page index come from the arguments built in getInstance, and an empty id makes the
 * request use its push flag instead of a category filter. One request object is reused for every
 * page: its page number is advanced after each successful page that has a next page and reset to 1
 * on refresh. When the list stops scrolling it tells the parent whether it is at the top, and it
 * answers stick and refresh requests from the parent. Tapping an article records tracking data and
 * opens either the native detail screen or a web view.
 */
package cn.vallevan.fscj.ui.information.news;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.information.news.request.BaseNewsRequest;
import cn.vallevan.fscj.data_model.information.news.result.NewsClassesResult;
import cn.vallevan.fscj.data_model.information.news.result.NewsListResult;
import cn.vallevan.fscj.ui.information.news.adapter.NewsListAdapter;
import cn.vallevan.fscj.ui.main.callback.OnPositionScrollStateCallback;
import cn.vallevan.fscj.ui.main.callback.OnStickOrRefreshCallback;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 资讯列表的Fragment
 *
 */
public class NewsListFragment extends BaseFragment implements OnItemClickListener, OnRefreshLoadMoreListener, OnStickOrRefreshCallback {
    /**
     * Shared by all loads of this page; its current page number is the paging state.
     */
    private BaseNewsRequest baseNewsRequest = new BaseNewsRequest(RequestUrlConfig.GET_ARTICLE_CATEGORY_LIST);
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Footer shown once the last page has loaded; it is inflated once and reused.
     */
    private View mFootView;
    private NewsListAdapter mNewsListAdapter;

    private String articleCategoryId;
    /**
     * Position of this page in the parent's pager, sent back with scroll reports so the parent can
     * file them per page.
     */
    private int pagerIndex;

    public static NewsListFragment getInstance(NewsClassesResult item) {
        NewsListFragment newsListFragment = new NewsListFragment();
        Bundle args = new Bundle();
        // Only the id and the index are passed in the arguments, not the whole item.
        args.putString("keyNewsClassItem", item.getArticleCategoryId());
        args.putInt("index", item.getPagerIndex());
        newsListFragment.setArguments(args);
        return newsListFragment;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Without arguments both fields keep their defaults: a null id, which selects the
        // push-flag request, and index 0.
        Bundle bundle = getArguments();
        if (Objects.nonNull(bundle)) {
            articleCategoryId = bundle.getString("keyNewsClassItem");
            pagerIndex = bundle.getInt("index");
            CjLog.i("articleCategoryId:" + articleCategoryId);
        }
    }

    @Override
    public void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mNewsListAdapter = new NewsListAdapter();
        recyclerView.setAdapter(mNewsListAdapter);
        mNewsListAdapter.setEmptyView(BlankViewEnum.Blank_News.getView(requireContext()));
        recyclerView.addItemDecoration(new RecyclerViewLinearItemDecoration(1, 1, getResources().getColor(R.color.division_color)).setMarginStart(15).setMarginEnd(15));
        mFootView = getLayoutInflater().inflate(R.layout.comm_footview, null);
        // The first load passes no refresh layout, so the callbacks skip finishing any refresh or
        // load-more animation.
        queryNewsList(null);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mNewsListAdapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reporting only when scrolling stops avoids a callback per frame;
                // canScrollVertically(-1) is false exactly when the list is at its top, hence the
                // negation.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean canScrollUp = recyclerView.canScrollVertically(-1);
                    Fragment fragment = requireParentFragment();
                    if (fragment instanceof OnPositionScrollStateCallback) {
                        ((OnPositionScrollStateCallback) fragment).onScrollState(pagerIndex, !canScrollUp);
                    }
                }
            }
        });
    }

    private void queryNewsList(RefreshLayout refreshLayout) {
        CjLog.i("current:" + baseNewsRequest.getCurrent(), "articleCategoryId:" + articleCategoryId);
        // A null or empty id comes from the "热门" tab that the parent adds in front.
        if (StringUtils.isEmpty(articleCategoryId)) {
            baseNewsRequest.setPushFlag(true);
        } else {
            baseNewsRequest.setPushFlag(false);
            baseNewsRequest.setArticleCategorycategoryId(articleCategoryId);
        }
        CjHttpRequest.getInstance().get(this, baseNewsRequest, new JsonCallback<BaseResult<BaseListResult<NewsListResult>>>(false, true) {
            @Override
            public void onError(Response<BaseResult<BaseListResult<NewsListResult>>> response) {
                super.onError(response);
                if (Objects.nonNull(refreshLayout)) {
                    // After a successful first page with more to come the counter is already 2, so
                    // a failed load-more finishes load-more; refresh resets the counter to 1 first
                    // and finishes the refresh instead.
                    if (baseNewsRequest.getCurrent() == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<NewsListResult>> response) {
                BaseListResult<NewsListResult> result = response.getData();
                if (Objects.nonNull(result)) {
                    // The page number is taken from the response, not from the request.
                    final int current = result.getCurrent();
                    final int size = result.getSize();
                    final boolean hasNext = result.isNextPage();
                    final List<NewsListResult> records = result.getRecords();
                    final int count = records.size();
                    Log.i("AAA", "total:" + result.getTotal() + " current:" + current + " totalPage:" + result.getTotalPage() + " isNextPage:" + result.isNextPage());
                    // A first page replaces existing items only when it brings records: the old
                    // list is cleared before the new records are added, and the empty view is
                    // removed.
                    if (current == 1 && !mNewsListAdapter.getData().isEmpty() && count > 0) {
                        mNewsListAdapter.getData().clear();
                        mNewsListAdapter.notifyDataSetChanged();
                        mNewsListAdapter.removeEmptyView();
                    }
                    // An empty first page drops the end-of-list footer, so it does not sit under
                    // the empty view.
                    if (current == 1 && records.isEmpty() && mNewsListAdapter.getFooterLayoutCount() > 0) {
                        mNewsListAdapter.removeAllFooterView();
                    }
                    mNewsListAdapter.addData(records);
                    // On the last page the refresh layout stops offering load-more and the end
                    // footer is added.
                    if (!hasNext) {
                        if (Objects.nonNull(refreshLayout)) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.finishRefresh();
                        }
                        addFootView();
                    } else {
                        if (Objects.nonNull(refreshLayout)) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        // More pages remain, so any end footer left from an earlier last page is
                        // removed.
                        if (mNewsListAdapter.getFooterLayoutCount() > 0) {
                            mNewsListAdapter.removeAllFooterView();
                        }
                        // Example: a response for page 3 that has a next page sets the request to
                        // page 4 for the next load-more.
                        baseNewsRequest.setCurrent(current + 1);
                    }
                } else if (Objects.nonNull(refreshLayout)) {
                    // A response without data only stops the running animation, picked by the same
                    // page test as in onError.
                    if (baseNewsRequest.getCurrent() == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        queryNewsList(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts from page 1, while load-more reuses whatever page number the
        // last success left.
        baseNewsRequest.setCurrent(1);
        queryNewsList(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the adapter's data list directly.
        NewsListResult result = mNewsListAdapter.getData().get(position);
        //======================信息上报 埋点[HomePage资讯]START =======================
        HashMap<String, String> tempMap = new HashMap<>();
        // Passes this article's code, title, type and category name to TrackerUtil before the
        // article is opened.
        tempMap.put("content_code", result.getArticleId());
        tempMap.put("content_title", result.getTitle());
        tempMap.put("content_type", "资讯");
        tempMap.put("post_type", "");
        tempMap.put("topic_name", result.getArticleCategoryName());
        tempMap.put("live_status", "");
        TrackerUtil.INSTANCE.setTrackCommentInfo(tempMap);
        //======================信息上报 埋点[HomePage资讯]END =======================

        AliQtTracker.trackContentClick(
                SourceType.HOME_PAGE,
                CjSpUtils.getString("keySelectHomeTitle"),
                CjSpUtils.getString("keySelectNewschannellv2"),
                result.getArticleId(),//content_code
                result.getTitle(),//title:
                "资讯",//content_type
                "",//label
                "",//label_relation_type
                "",//playCode
                "",//topic_name
                result.getOrigin()//origin
        );
        // Writer values 10 and 20 open the in-app detail screen by article id; any other value
        // opens the article's URL in the web view.
        if (result.getWriter() == 10 || result.getWriter() == 20) {
            NewsDetailActivity.toNewsDetailActivity(requireContext(), result.getArticleId());
        } else {
            WebViewPageBean webViewPageBean = new WebViewPageBean();
            webViewPageBean.setUrl(result.getUrl());
            CjWebViewActivity.toCjWebViewActivity(requireContext(), webViewPageBean);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_refresh_recycleview_match;
    }

    private void addFootView() {
        // These guards make the footer appear at most once and never under an empty list.
        if (mNewsListAdapter.getFooterLayoutCount() > 0) {
            return;
        }
        if (mNewsListAdapter.getData().size() <= 0) {
            return;
        }
        mNewsListAdapter.addFooterView(mFootView);
    }

    @Override
    public void onStick() {
        // Stick requests can arrive before the view is bound or after it is released.
        if (Objects.isNull(recyclerView)) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            // From item 20 onward the list jumps to the top at once, and closer positions scroll
            // smoothly; for example, a last visible item of 35 jumps while 12 animates.
            if (lastVisibleItem >= 20) {
                linearLayoutManager.scrollToPosition(0);
            } else {
                linearLayoutManager.smoothScrollToPosition(recyclerView, null, 0);
            }
        }
    }

    @Override
    public void onRefresh() {
        // autoRefresh plays the refresh animation and calls onRefresh(RefreshLayout), so the list
        // reloads from page 1.
        if (Objects.nonNull(smartRefreshLayout)) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
