/*
 * Wraps a ScrollOverListView with a header text row above it and a footer row appended to the
 * list. Pulls past the top become refresh requests, and footer clicks or scrolling near the end
 * become load-more requests, both sent to an OnPullDownListener. Boolean flags track refreshing,
 * loading and the last page, and loadMore will not start while either request is running. The
 * caller must answer every onRefresh or onLoadMore with the matching notify method; otherwise the
 * flags stay set and no further request fires.
 */
package cn.bravalin.trafficapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表：顶部一行提示，中间 ScrollOverListView，列表底部一行“加载更多”。
 * 到顶后下拉超过 60dp 再松手就刷新；点底部一行，或（开了自动加载时）滚到离末尾 autoFetchIndex 行以内，就加载更多。
 * 数据回来后调用方用 notifyDidDataLoad / notifyDidRefresh / notifyDidLoadMore 告知，参数为 true 表示没有更多了。
 */
public class PullDownView extends LinearLayout {

    public interface OnPullDownListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView mHeaderView;
    private final ScrollOverListView mListView;
    private final TextView mFooterView;
    private OnPullDownListener mListener;
    private boolean mEnablePullDown = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoFetchMore;
    /**
     * Rows from the end at which auto fetch triggers; 0 means only once the footer row is visible.
     */
    private int mAutoFetchIndex;
    /**
     * Set by the notify methods; while true, loadMore does nothing until a later notify reports
     * more data.
     */
    private boolean mNoMore;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mReadyToRefresh;

    public PullDownView(Context context) {
        this(context, null);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(10);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setPadding(0, padding, 0, padding);
        mHeaderView.setVisibility(GONE);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mListView = new ScrollOverListView(context);
        mListView.setId(generateViewId());
        // Height 0 with weight 1 lets the list take whatever space the header leaves.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setText("加载更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // Passing false for isSelectable keeps the footer row from being selected as a list item.
        mListView.addFooterView(mFooterView, null, false);

        mListView.setOnScrollOverListener(new ScrollOverListView.OnScrollOverListener() {
            @Override
            public void onPullDown(float distance) {
                if (!mEnablePullDown || mRefreshing) {
                    return;
                }
                // Re-evaluated on every move, so pulling past 60 dp and then back below it cancels
                // the refresh; at density 2 the pull must reach 120 px.
                mReadyToRefresh = distance >= dp(60);
                mHeaderView.setText(mReadyToRefresh ? "松开刷新" : "下拉刷新");
                mHeaderView.setVisibility(VISIBLE);
            }

            @Override
            public void onPullEnd() {
                // Only a release past the threshold starts a refresh; the header then stays
                // visible until notifyDidDataLoad or notifyDidRefresh hides it.
                if (mReadyToRefresh && mEnablePullDown && !mRefreshing) {
                    mReadyToRefresh = false;
                    mRefreshing = true;
                    mHeaderView.setText("正在刷新...");
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mRefreshing) {
                    mHeaderView.setVisibility(GONE);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount 含底部一行
                if (mEnableAutoFetchMore && totalItemCount > 1
                        && firstVisibleItem + visibleItemCount >= totalItemCount - mAutoFetchIndex) {
                    // Example with 20 rows plus the footer and an index of 3: the total is 21, so
                    // loading starts once firstVisibleItem + visibleItemCount reaches 18.
                    // totalItemCount > 1 skips a list that holds only the footer, and repeated
                    // onScroll calls are stopped by the flags in loadMore.
                    loadMore();
                }
            }
        });
        updateFooter();
    }

    public ScrollOverListView getListView() {
        return mListView;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mListener = listener;
    }

    public void enablePullDown(boolean enable) {
        mEnablePullDown = enable;
    }

    public void enableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
        updateFooter();
    }

    /** index：离列表末尾还有几行时就自动加载更多。 */
    public void enableAutoFetchMore(boolean enable, int index) {
        mEnableAutoFetchMore = enable;
        mAutoFetchIndex = index;
    }

    /** 首次数据加载完成。 */
    public void notifyDidDataLoad(boolean isNoMore) {
        // Clears both running flags and hides the header, so it also ends a pending refresh or
        // load.
        mNoMore = isNoMore;
        mRefreshing = false;
        mLoadingMore = false;
        mHeaderView.setVisibility(GONE);
        updateFooter();
    }

    public void notifyDidRefresh(boolean isNoMore) {
        notifyDidDataLoad(isNoMore);
    }

    /**
     * Leaves mRefreshing and the header alone, so it ends only the load-more state.
     */
    public void notifyDidLoadMore(boolean isNoMore) {
        mNoMore = isNoMore;
        mLoadingMore = false;
        updateFooter();
    }

    private void loadMore() {
        // Bails out when loading is disabled, the last page was reached, a request is already
        // running or no listener is set; mLoadingMore is set before the callback so repeated
        // scroll events during the request are ignored.
        if (!mEnableLoadMore || mNoMore || mLoadingMore || mRefreshing || mListener == null) {
            return;
        }
        mLoadingMore = true;
        updateFooter();
        mListener.onLoadMore();
    }

    private void updateFooter() {
        if (!mEnableLoadMore) {
            mFooterView.setVisibility(GONE);
            return;
        }
        mFooterView.setVisibility(VISIBLE);
        // The no-more text takes priority over the loading text, then the loading text over the
        // idle prompt.
        mFooterView.setText(mNoMore ? "没有更多了" : mLoadingMore ? "正在加载..." : "加载更多");
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
