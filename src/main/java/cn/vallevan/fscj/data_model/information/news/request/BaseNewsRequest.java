/*
 * Paging and filter parameters for article requests: article id, category id, page number, page
 * size and a push flag. Callers set the fields before the request is sent and can read current and
 * size back for paging.
 */
package cn.vallevan.fscj.data_model.information.news.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

/**
 * 质量提升活动 通知公告 行业动态
 */
public class BaseNewsRequest extends BaseRequest {
    private String articleId;
    private String articleCategoryId;
    /**
     * Pages start at 1 with 10 items per page until setCurrent or setSize changes them; neither
     * setter checks its value.
     */
    private int current = 1;
    private int size = 10;
    private boolean pushFlag;//推送标志 true 是 false 否

    public BaseNewsRequest(RequestUrlConfig urlConfig) {
        super(urlConfig);
    }

    public boolean isPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(boolean pushFlag) {
        this.pushFlag = pushFlag;
    }

    /**
     * This getter and the setter below both act on the articleCategoryId field.
     */
    public String getArticleCategorycategoryId() {
        return articleCategoryId;
    }
    public void setArticleCategorycategoryId(String articleCategoryId) {
        this.articleCategoryId = articleCategoryId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCurrent() {
        return current;
    }

    public int getSize() {
        return size;
    }
}
