package cn.vallevan.fscj.base.tracker

/**
 * Page identifiers passed to ad tracking. getCurrentPageName never returns OPEN_SCREEN_PAGE,
 * LOGIN_PAGE, TOPIC_CATEGORY_PAGE, MY_PAGE or MODIFY_INFO_PAGE.
 */
enum class SourceType {
    //未知页面
    UNKNOWN_PAGE,
    
    //开屏页
    OPEN_SCREEN_PAGE,

    //登录页面
    LOGIN_PAGE,

    //首页
    HOME_PAGE,

    //专辑页
    ALBUM_PAGE,

    //音频播放页
    AUDIO_PLAY_PAGE,

    //视频播放页
    VIDEO_PLAY_PAGE,

    //话题详情页
    TOPIC_DETAIL_PAGE,

    //话题分类页
    TOPIC_CATEGORY_PAGE,

    //新闻(资讯)详情页
    INFO_PAGE,

    //节目互动页
    PROGRAM_INTERACTION_PAGE,

    //我的(个人中心页)
    MY_PAGE,

    //个人信息修改页
    MODIFY_INFO_PAGE,

    MY_MESSAGE_PAGE, //我的消息页

    INTERACTION_PAGE, //我的互动页

    ATTENTION_PAGE, //关注页

    SUBSCRIPTION_PAGE, //订阅节目查看

    COLLECTION_PAGE, //收藏查看页

    EDITOR_PAGE, //编辑页（发帖页）

    POST_PAGE, //帖子详情页

    PERSONAL_COMM_INFO_PAGE, //个人社区信息页

}
