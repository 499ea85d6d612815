package cn.bravalin.module_base.listener;

import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;

/**
 * describe：刷新状态变更监听
 *
 */
public interface OnRefreshStateListener {
    /**
     * 刷新状态回调
     */
    void onRefreshState(PageType pageType, RefreshState refreshState);
}
