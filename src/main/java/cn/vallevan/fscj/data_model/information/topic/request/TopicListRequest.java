/*
 * Holds a paged request for a topic list, which can be narrowed by category type and category id.
 */
package cn.vallevan.fscj.data_model.information.topic.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;

/**
 * 话题列表请求参数
 */

public class TopicListRequest extends BaseListRequest {

    private int categoryType;//话题分类类型 0-全部 1-节目分类下话题 2-社区分类下话题
    private String topicCategoryId;//话题分类id

    public void setCategoryType(int categoryType){
        this.categoryType = categoryType;
    }

    public TopicListRequest(RequestUrlConfig urlConfig) {
        super(urlConfig);
        // Runs right after the base constructor, so each new request starts with queryAll applied
        // before any filter setter runs. categoryType defaults to 0, the listed "all" value.
        this.queryAll();
    }
    
    public void setTopicCategoryId(String topicCategoryId){
        this.topicCategoryId = topicCategoryId;
    }
    public String getTopicCategoryId(){
        return topicCategoryId;
    }
}
