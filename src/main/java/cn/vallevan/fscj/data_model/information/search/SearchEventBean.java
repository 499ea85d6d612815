/*
 * Packs a search request into one bean and broadcasts it on the app's event bus. The static
 * factory fills a new bean with both mode flags, the chosen search type and the keyword. It then
 * wraps the bean in an EventMessage tagged TYPE_START_SEARCH and sends it.
 */
package cn.vallevan.fscj.data_model.information.search;

import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;

public class SearchEventBean {
    public SearchTypeConfig searchTypeConfig;
    public String keyword;
    //true-确定搜索 false-搜索动作
    public boolean  isSearchAssignType;
    //true-是热搜或历史 跳过动画
    public boolean isSelectHistorySearch;
    public static void startSearchEvent(boolean isSearchAssignType,boolean isSelectHistorySearch,SearchTypeConfig searchTypeConfig, String keyword){
        SearchEventBean eventBean = new SearchEventBean();
        eventBean.isSearchAssignType = isSearchAssignType;
        eventBean.isSelectHistorySearch = isSelectHistorySearch;
        eventBean.searchTypeConfig = searchTypeConfig;
        eventBean.keyword = keyword;
        // Listeners for TYPE_START_SEARCH get this bean as the message payload.
        EventMessage<SearchEventBean> message = new EventMessage<>(EventId.TYPE_START_SEARCH,eventBean);
        EventBusUtils.sendEvent(message);
    }
}
