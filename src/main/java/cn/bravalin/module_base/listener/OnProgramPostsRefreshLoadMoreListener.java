/*
 * Refresh and load-more callbacks for a program's posts list, keyed by program id. Only refresh
 * reports whether this is the first load, and both receive the RefreshLayout.
 */
package cn.bravalin.module_base.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * describe：节目相关帖子当前页下拉刷新、上拉加载回调
 *
 */
public interface OnProgramPostsRefreshLoadMoreListener {

    void onRefresh(boolean isFirstLoad, String programId, @NonNull RefreshLayout refreshLayout);

    void onLoadMore(String programId, @NonNull RefreshLayout refreshLayout);
}
