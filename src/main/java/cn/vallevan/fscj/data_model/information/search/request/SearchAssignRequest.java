package cn.vallevan.fscj.data_model.information.search.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;

/**
 * 指定类型搜索: searchType 取 SearchTypeConfig 的 type
 */
public class SearchAssignRequest extends BaseListRequest {

    private String keyword;
    private int searchType;

    public SearchAssignRequest(RequestUrlConfig urlConfig) {
        super(urlConfig);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
