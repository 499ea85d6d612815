/*
 * Getter and setter through which an implementer exposes and stores its current RefreshState.
 */
package cn.bravalin.module_base.listener;

import cn.bravalin.module_config.RefreshState;

public interface IRefreshStateListener {

    RefreshState getRefreshState();

    void setRefreshState(RefreshState refreshState);
}
