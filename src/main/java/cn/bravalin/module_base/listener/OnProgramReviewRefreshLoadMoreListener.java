/*
 * Refresh and load-more callbacks for a program review list. Refresh takes first-load and search
 * flags, a play time and a start and end play time, while load-more needs only the program id.
 * RefreshState access is inherited.
 */
package cn.bravalin.module_base.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * describe：节目回看模块当前对应布局的下拉刷新、上拉加载回调
 *
 */
public interface OnProgramReviewRefreshLoadMoreListener extends IRefreshStateListener {

    void onRefresh(boolean isFirstLoad, boolean isSearch, String programId, String playTime, String startPlayTime, String endPlayTime,@NonNull RefreshLayout refreshLayout);

    void onLoadMore(String programId, @NonNull RefreshLayout refreshLayout);
}
