/*
 * Endpoint URLs for the news and audio features, each formed by appending a path to baseUrl. As
 * static final strings built only from constants, they are compile-time constants, so other
 * classes inline them and must be recompiled when baseUrl changes. HttpConstants builds its URLs
 * from the api_url string resource instead.
 */
package cn.bravalin.trafficapp.util.newmethod;

public class UrlList {
    //基本地址
    public static final String baseUrl = "http://api.radio.example";
    //新闻资讯地址
    public static final String newsTopIndex = baseUrl + "/fsdt/rest/fsdt/article/news/list";//首页头条集合
    public static final String newsCategoryList = baseUrl + "/fsdt/rest/fsdt/article/newsCategory/list";//新闻栏目集合
    /**
     * Ends with "?id=", so callers append the article id, e.g. id 42 gives a URL ending in
     * "view?id=42".
     */
    public static final String newsDetail = baseUrl + "/fsdt/f/fsdt/article/news/view?id=";//新闻详情地址+id
    public static final String newsCommentList = baseUrl + "//fsdt/rest/fsdt/article/newsComment/list"; //评论列表地址
    /**
     * newsAddLike and newsDelLike differ only in the final segment, add or del, the pattern the
     * comment and reply endpoints below also follow.
     */
    public static final String newsAddLike = baseUrl + "/fsdt/rest/fsdt/article/newsLike/add";//新闻点赞地址
    public static final String newsDelLike = baseUrl + "/fsdt/rest/fsdt/article/newsLike/del";//新闻取消赞地址
    public static final String newsLikeDetail = baseUrl + "/fsdt/rest/fsdt/article/newsLike/isLiked";//新闻是否已赞地址
    public static final String newsShareCount = baseUrl + "/fsdt/rest/fsdt/article/news/forward/add";//新闻分享统计
    public static final String newsCommentAdd = baseUrl + "/fsdt/rest/fsdt/article/newsComment/add";//评论添加
    public static final String newsCommentDel = baseUrl + "/fsdt/rest/fsdt/article/newsComment/del";//评论删除地址
    public static final String newsCommentReplyAdd = baseUrl + "/fsdt/rest/fsdt/article/newsCommentReply/add";//评论回复添加
    public static final String newsCommentReplyDel = baseUrl + "/fsdt/rest/fsdt/article/newsCommentReply/del";//评论回复删除
    //音频相关地址
    public static final String audioList = baseUrl + "/fsdt/rest/fsdt/section/section/list";//音频列表页地址
    public static final String audioPlayIntro = baseUrl + "/fsdt/rest/fsdt/section/sectionReplay/info";//具体音频信息
    public static final String audioPlayLiveIntro = baseUrl + "/fsdt/rest/fsdt/live/liveRoom/info";//直播电台具体信息
    public static final String audioPlayList = baseUrl + "/fsdt/rest/fsdt/section/sectionReplay/list";//音频播放列表
    public static final String audioReplyCount = baseUrl + "/fsdt/rest/fsdt/section/sectionReplay/update";//重播统计
    /**
     * Same string as audioPlayList, so both constants address one endpoint.
     */
    public static final String audioReplyList = baseUrl + "/fsdt/rest/fsdt/section/sectionReplay/list";//（重播）音频列表
}
