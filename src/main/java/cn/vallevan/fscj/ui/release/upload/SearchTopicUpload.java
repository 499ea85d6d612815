/*
 * Request body for a topic search. Code, limit, page and token travel as strings at the top level,
 * while the search name and category type sit in the nested data object.
 */
package cn.vallevan.fscj.ui.release.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 按名字和分类类型搜话题（分页参数是文本） */
public class SearchTopicUpload extends BaseInfo {
    public String code;
    public String limit;
    public String page;
    public String token;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Inner class tied to its enclosing upload; the field initializer creates one, so data is
     * non-null on a new object.
     */
    public class Data {
        public String name;
        public String topicCategoryType;

        public void setName(String name) {
            this.name = name;
        }

        public void setTopicCategoryType(String topicCategoryType) {
            this.topicCategoryType = topicCategoryType;
        }
    }
}
