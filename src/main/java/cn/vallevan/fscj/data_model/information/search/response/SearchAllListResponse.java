/*
 * Holds one search response: a numeric type code plus six result lists, one per content kind. The
 * type is kept as an int and is only reachable as a SearchTypeConfig through the converting getter
 * and setter, which are its only accessors. Any list the response does not carry stays null.
 */
package cn.vallevan.fscj.data_model.information.search.response;

import cn.vallevan.fscj.data_model.information.search.SearchTypeConfig;

import java.util.List;

public class SearchAllListResponse {

    private int type;

    public List<ArticleModel> getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(List<ArticleModel> articleModel) {
        this.articleModel = articleModel;
    }

    public List<ForumModel> getForumModel() {
        return forumModel;
    }

    public void setForumModel(List<ForumModel> forumModel) {
        this.forumModel = forumModel;
    }

    public List<ProgramModel> getProgramModel() {
        return programModel;
    }

    public void setProgramModel(List<ProgramModel> programModel) {
        this.programModel = programModel;
    }

    public List<ResourceModel> getResourceModel() {
        return resourceModel;
    }

    public void setResourceModel(List<ResourceModel> resourceModel) {
        this.resourceModel = resourceModel;
    }

    public List<TopicModel> getTopicModel() {
        return topicModel;
    }

    public void setTopicModel(List<TopicModel> topicModel) {
        this.topicModel = topicModel;
    }

    private List<ArticleModel> articleModel;
    private List<ForumModel> forumModel;
    private List<ProgramModel> programModel;
    private List<ResourceModel> resourceModel;
    private List<TopicModel> topicModel;
    private List<UserModel> userModel;

    public List<UserModel> getUserModel() {
        return userModel;
    }

    public void setUserModel(List<UserModel> userModel) {
        this.userModel = userModel;
    }

    /**
     * Converts the stored code on every call, so a code with no matching constant, such as 15,
     * yields null.
     */
    public SearchTypeConfig getSearchTypeConfig(){
        return SearchTypeConfig.getSearchTypeConfigWithType(type);
    }

    public void setSearchTypeConfig(SearchTypeConfig searchTypeConfig){
        // Stores only the numeric code, so passing null throws NullPointerException when its type
        // field is read.
        this.type = searchTypeConfig.type;
    }

}
