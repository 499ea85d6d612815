/*
 * Holds a paged list request for topics in one category: it is built on the list base from a URL
 * config, and the category type and id are set through write-only setters.
 */
package cn.vallevan.fscj.data_model.information.topic.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;

public class QueryTopicClassesRequest extends BaseListRequest {

    public QueryTopicClassesRequest(RequestUrlConfig urlConfig) {
        super(urlConfig);
    }
    
    /**
     * If never set this stays 0, which is neither of the two listed values.
     */
    private int categoryType;//话题分类类型 1-节目分类下话题 2-社区分类下话题
    private String topicCategoryId;//话题分类id

    public void setCategoryType(int categoryType){
        this.categoryType = categoryType;
    }
    
    public void setTopicCategoryId(String topicCategoryId){
        this.topicCategoryId = topicCategoryId;
    }
}
