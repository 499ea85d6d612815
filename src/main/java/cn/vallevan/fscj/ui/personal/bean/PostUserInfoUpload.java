/*
 * Request with a string code, paging by page and limit, a token and a Data holding id and forumId.
 * Every field is public and also has a setter.
 */
package cn.vallevan.fscj.ui.personal.bean;

import cn.vallevan.library.base.bean.BaseInfo;

/** 贴主信息 / 删除消息的请求体：data 是用户或消息的 id（及帖子 id） */
public class PostUserInfoUpload extends BaseInfo {
    public String code;
    /**
     * limit and page stay 0 unless set, and are serialized with that value.
     */
    public int limit;
    public int page;
    public String token;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Inner class, so a Data can be made only through an outer instance, as the data field does.
     */
    public class Data {
        public String id;
        public String forumId;

        public void setId(String id) {
            this.id = id;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }
    }
}
