package cn.bravalin.module_config;

/**
 * Load-more modes. NO_MORE_DATA means the data ran out, not that loading is disabled.
 */
public enum RefreshState {

    CAN_LOAD_MORE,//设置可以加载更多模式

    DISABLE_LOAD_MORE,//禁止加载更多

    NO_MORE_DATA,//没有更多数据
}
