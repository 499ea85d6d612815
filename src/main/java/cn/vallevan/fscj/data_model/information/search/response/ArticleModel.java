/*
 * A news article in search results, with its id, title, cover url and creation time as text, all
 * read-only.
 */
package cn.vallevan.fscj.data_model.information.search.response;

/**
 * 搜索结果: 资讯
 */
public class ArticleModel {

    private String articleId;
    private String title;
    private String coverUrl;
    private String createTime;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }
}
