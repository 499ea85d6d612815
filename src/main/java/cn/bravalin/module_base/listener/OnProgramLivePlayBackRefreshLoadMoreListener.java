/*
 * Refresh and load-more callbacks for a program's playback list, keyed by program id and play
 * time. Only refresh reports whether this is the first load, both receive the RefreshLayout to
 * finish, and RefreshState access is inherited.
 */
package cn.bravalin.module_base.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * describe：节目直播模块点播列表当前对应布局的下拉刷新、上拉加载回调
 *
 */
public interface OnProgramLivePlayBackRefreshLoadMoreListener extends IRefreshStateListener {

    void onRefresh(boolean isFirstLoad, String programId, String playTime, @NonNull RefreshLayout refreshLayout);

    void onLoadMore(String programId, String playTime, @NonNull RefreshLayout refreshLayout);
}
