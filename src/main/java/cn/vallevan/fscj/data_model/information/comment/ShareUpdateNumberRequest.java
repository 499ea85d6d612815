/*
 * Carries an article id and a post id for a share-count update request, building the parent with a
 * null argument.
 */
package cn.vallevan.fscj.data_model.information.comment;

import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class ShareUpdateNumberRequest extends BaseRequest {

    /**
     * 文章id
     */
    private String articleId;
    /**
     * 帖子id
     */
    private String forumId;

    public ShareUpdateNumberRequest() {
        super(null);
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

}
