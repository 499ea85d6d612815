/*
 * Holds the parameters for a search call: the base request is built from the given URL config, and
 * the keyword stays null until its setter runs.
 */
package cn.vallevan.fscj.data_model.information.search.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class SearchRequest extends BaseRequest {

    private String keyword;

    public SearchRequest(RequestUrlConfig urlConfig) {
        super(urlConfig);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
