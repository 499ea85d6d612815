/*
 * Parameters for a search limited to one result type. A keyword and an int type code are added to
 * whatever BaseListRequest carries, and both are set after construction from a RequestUrlConfig.
 */
package cn.vallevan.fscj.data_model.information.search.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;

/**
 * 按类型搜索
 */
public class SearchAssignRequest extends BaseListRequest {

    private String keyword;
    /**
     * This defaults to 0 when setSearchType is never called.
     */
    private int searchType;

    public SearchAssignRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
