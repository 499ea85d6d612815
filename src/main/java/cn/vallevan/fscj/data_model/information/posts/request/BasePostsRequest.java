/*
 * Request tied to one forum post. The no-argument constructor passes a null URL config on to the
 * base class, and setForumId returns this so calls can chain.
 */
package cn.vallevan.fscj.data_model.information.posts.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;

public class BasePostsRequest extends BaseUserIdRequest {
    private String forumId;
    private String type;

    public BasePostsRequest() {
        this(null);
    }

    public BasePostsRequest(RequestUrlConfig urlConfig) {
        super(urlConfig);
    }


    public BasePostsRequest setForumId(String forumId) {
        this.forumId = forumId;
        return this;
    }
}
