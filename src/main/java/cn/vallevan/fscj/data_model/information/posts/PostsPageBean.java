/*
 * Serializable carrier of the settings passed when opening a posts page, from which buildRequest
 * derives the list request. buildRequest switches on pageType to pick the endpoint and copies into
 * a new BasePostsListRequest only the fields that endpoint uses: topic category, location, forum,
 * user, topic or program id. pageType has to be set before buildRequest runs, and isShowTopic and
 * isAutoInitData default to true.
 */
package cn.vallevan.fscj.data_model.information.posts;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.activities.activities_924.Activities924Request;
import cn.vallevan.fscj.data_model.information.posts.request.BasePostsListRequest;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

/**
 * 帖子页面跳转
 */
public class PostsPageBean implements Serializable {
    public PageType pageType;
    public String userId;
    public String topicCategoryID;
    public String topicId;
    public PostsListResult postsDetailItem;
    public String forumId;
    public String programId;
    public boolean isShowTopic = true;
    public boolean isAutoInitData = true;
    public PostsPageBean() {
    }

    public PostsPageBean(PageType pageType) {
        this.pageType = pageType;
    }


    /**
     * For the detail page types the forumId argument is copied, not the forumId field. A null
     * location leaves both coordinates at 0, which setLnglat ignores, so the request keeps its
     * default lnglat.
     */
    public BasePostsListRequest buildRequest(LatLng location, String forumId) {
        double userLon = 0, userLat = 0;
        if (location != null) {
            userLon = location.longitude;
            userLat = location.latitude;
        }
        // A page type that reaches the default case keeps urlConfig null, and the request is still
        // returned with that null config.
        RequestUrlConfig urlConfig = null;
        BasePostsListRequest request = new BasePostsListRequest();
        // A null pageType makes this switch throw NullPointerException, so use the constructor
        // that takes it or set the field first.
        switch (pageType) {
            case PAGE_TYPE_POSTS_HOME_HOT:  //热门
                urlConfig = RequestUrlConfig.GET_POSTS_HOT_LIST;
                break;
            case PAGE_TYPE_POSTS_ACTIVITY_924:
            case PAGE_TYPE_POSTS_ACTIVITY_SHOKEY:
                // Both branches copy topicCategoryID; only the endpoint depends on whether the 924
                // activity is present.
                if (Activities924Request.getInstance().isHas924Activities()) {
                    urlConfig = RequestUrlConfig.GET_924_ACTIVITY_POSTS_LIST;
                    request.topicCategoryID = topicCategoryID;
                } else {
                    urlConfig = RequestUrlConfig.GET_POSTS_SHOKEY_LIST;
                    request.topicCategoryID = topicCategoryID;
                }
                break;
            case PAGE_TYPE_POSTS_HOME_NEW://最新
                urlConfig = RequestUrlConfig.GET_POSTS_NEW_LIST;
                // The newest list is the only case that sends the location.
                request.setLnglat(userLon, userLat);
                break;
            case PAGE_TYPE_POSTS_DETAIL:
            case PAGE_TYPE_ROAD_BROKE_NEWS_DETAIL:case PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL:
                urlConfig = RequestUrlConfig.GET_POSTS_DETAIL;//帖子详情
                request.forumId = forumId;
                break;
            case PAGE_TYPE_USER_POSTS_LIST:case PAGE_TYPE_MY_POSTS:
                // userId must be non-null here or equals throws; a match with the stored "userId"
                // selects the own-posts endpoint, and any other value selects the other-user
                // endpoint.
                if (userId.equals(CjSpUtils.getString("userId"))) {//我的帖子
                    urlConfig = RequestUrlConfig.GET_USER_POSTS_LIST;// 获取个人帖子列表
                } else {
                    //TA的帖子
                    urlConfig = RequestUrlConfig.GET_OTHER_USER_POSTS_LIST;// 获取他人帖子列表（个人主页）
                }
                request.userId = userId;
                break;
            case PAGE_TYPE_POSTS_TOPIC_HOT:///话题帖子列表
                urlConfig = RequestUrlConfig.GET_POSTS_HOT_LIST_WITH_TOPIC;//话题页热门论坛帖子列表
                request.topicId = topicId;
                break;
            case PAGE_TYPE_POSTS_TOPIC_NEW://最新
                urlConfig = RequestUrlConfig.GET_POSTS_NEW_LIST_WITH_TOPIC;//话题页最新帖子列表
                request.topicId = topicId;
                break;
            case PAGE_TYPE_POSTS_PROGRAM://节目互动
                urlConfig = RequestUrlConfig.GET_PROGRAM_INTERACTION;//节目互动
                request.programId = programId;
                break;
            default:
                break;
        }
        // The URL is attached last, after the switch has chosen it, and may be null.
        request.setRequestUrlConfig(urlConfig);
        return request;
    }
}
