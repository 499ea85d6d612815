/*
 * Comment request that takes its username from the cached user record at construction and carries
 * the article id, the content, the first and second level comment ids and a resource URL. The
 * constructor reads the "user_info" string from shared storage, parses it as UserInfoResult and
 * copies its nickname. Any field, username included, can be overwritten through the setters
 * afterwards.
 */
package cn.vallevan.fscj.data_model.information.news.result;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;

import com.blankj.utilcode.util.StringUtils;

/**
 * 质量提升活动 详情评论
 */
public class NewsCommentRequest extends BaseUserIdRequest {

    private String articleId;
    private String username;
    private String content;
    private String firstLevelCommentId;
    private String secondLevelCommentId;
    private String resourceUrl;

    public NewsCommentRequest(RequestUrlConfig urlConfig) {
        super(urlConfig);
        // If the stored string is empty, or parsing gives null, username stays null unless
        // setUsername is called.
        String sp = CjSpUtils.getString("user_info");
        if (!StringUtils.isEmpty(sp)) {
            UserInfoResult userInfoResult = GsonConvert.fromJson(sp, UserInfoResult.class);
            if (userInfoResult != null) {
                username = userInfoResult.getNickname();
            }
        }
    }

    public String getArticleId() {
        return articleId;
    }
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getFirstLevelCommentId() {
        return firstLevelCommentId;
    }
    public void setFirstLevelCommentId(String firstLevelCommentId) {
        this.firstLevelCommentId = firstLevelCommentId;
    }
    public String getSecondLevelCommentId() {
        return secondLevelCommentId;
    }
    public void setSecondLevelCommentId(String secondLevelCommentId) {
        this.secondLevelCommentId = secondLevelCommentId;
    }
    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
