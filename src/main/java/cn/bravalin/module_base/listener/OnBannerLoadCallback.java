package cn.bravalin.module_base.listener;

/**
 * describe：Banner加载监听回调
 *
 */
public interface OnBannerLoadCallback {

    /**
     *
     * @param sourcePosition 数据在源列表的索引
     * @param isSuccess 是否成功
     */
    void onBannerLoad(final int sourcePosition, final boolean isSuccess);
}
