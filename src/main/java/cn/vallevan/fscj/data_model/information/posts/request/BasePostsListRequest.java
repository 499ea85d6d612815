/*
 * Query for post lists: public filter fields filled in by PostsPageBean.buildRequest, plus a
 * location string in "lon,lat" form.
 */
package cn.vallevan.fscj.data_model.information.posts.request;

import cn.bravalin.module_base.network.base_model.request.BaseListRequest;

/**
 * 帖子列表
 */
public class BasePostsListRequest extends BaseListRequest {
    private String lnglat = "113.122717,23.028762";//定位
    public String topicCategoryID;//所属话题分类
    public String userId;//用户ID
    public String topicId;//话题ID
    public String forumId;//论坛ID
    public String programId;

    /**
     * Only strictly positive coordinates replace the default, e.g. (113.5, 23.1) gives
     * "113.5,23.1", while a zero or negative value leaves lnglat unchanged.
     */
    public void setLnglat(double userLon, double userLat) {
        if (userLon > 0 && userLat > 0) {
            this.lnglat = String.format("%s,%s", userLon, userLat);
        }
    }
}
