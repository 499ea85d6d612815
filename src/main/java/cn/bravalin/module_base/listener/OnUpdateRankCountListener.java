/*
 * Callback asking a ranking list to update the view count of item id within a rank type.
 */
package cn.bravalin.module_base.listener;

/**
 * describe：排行模块更新排行浏览量监听回调，例如：用户点击簇类（id=1）直播列表中的一个直播，退出详情时更新簇类中该条直播的浏览量
 *
 */
public interface OnUpdateRankCountListener {

    void onUpdateRankCount(int rankType, int id);
}
