package cn.vallevan.fscj.ui.information.search.callback;

import cn.vallevan.fscj.data_model.information.search.SearchTypeConfig;

/**
 * 功能描述：切换分页的回调
 */
public interface OnChangeTabCallback {
    /**
     * 切换分页的回调
     */
    void onChangeTab(SearchTypeConfig searchTypeConfig);
}
