/*
 * Pull-to-refresh callback for a ranking list, given the rank channel number and the RefreshLayout
 * to finish.
 */
package cn.bravalin.module_base.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * describe：排行模块排行榜列表当前页下拉刷新、上拉加载回调
 *
 */
public interface OnRankRefreshListener {

    void onRankRefresh(int rankChannel, @NonNull RefreshLayout refreshLayout);
}
