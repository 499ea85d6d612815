package cn.bravalin.module_base.listener;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * describe：帖子模块当前页下拉刷新、上拉加载回调
 *
 */
public interface OnPostsRefreshLoadMoreListener extends OnRefreshLoadMoreListener {
}
