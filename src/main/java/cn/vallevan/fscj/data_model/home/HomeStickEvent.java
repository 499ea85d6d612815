/*
 * Event carrying one of two action codes, refresh or stick, plus a page type that stays null until
 * setPageType is called.
 */
package cn.vallevan.fscj.data_model.home;

import cn.bravalin.module_config.PageType;

public class HomeStickEvent {
    /**
     * 更新首页当前的tab 下的数据
     */
    public static final int EVENT_NOTIFY_REFRESH = 0X000;
    /**
     * 更新首页置顶的操作事件
     */
    public static final int EVENT_NOTIFY_STICK = 0X001;
    private int type;
    private PageType pageType;

    /**
     * type is fixed at construction, and nothing checks that it is one of the two constants.
     */
    public HomeStickEvent(int type) {
        this.type = type;

    }

    public  int getType(){
        return  type;
    }
    public PageType getPageType() {
        return pageType;
    }
    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

}
