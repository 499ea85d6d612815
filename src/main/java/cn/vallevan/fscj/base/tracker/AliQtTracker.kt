/*
 * Gathers the app's analytics calls for one tracking handler and turns each screen view or user
 * action into one of two things: a page-property update or a named event. Every call goes to
 * TrackManager under the key AliQtTrackHandler::class.java. Event ids, page codes and property
 * keys are string constants, and each method fills a MutableMap builder lambda with key/value
 * pairs before passing it on. Methods that take a SourceType first drop UNKNOWN_PAGE. They then
 * turn the type into both a page code and a Chinese display name through getPageCode and
 * getPageName. getBottomTabSourceType can supply that SourceType from the bottom tab name saved in
 * CjSpUtils; the object itself holds only constants and keeps no state.
 */
package cn.vallevan.fscj.base.tracker

import cn.bravalin.module_base.utils.sp.CjSpUtils

import com.garlevel.tracker.TrackManager

/**
 * The object has only constants and forwarding methods. The suppression silences the IDE hint for
 * public members that could be private; making a PAGE_ constant or a method private would hide it
 * from the classes that call this object.
 */
@Suppress("MemberVisibilityCanBePrivate")
object AliQtTracker {

    // 用户信息
    private const val EVENT_USER_PROFILE = "\$\$_user_profile"

    // 登录
    private const val EVENT_LP_LOGIN_RESULT = "lp_login_result"

    // 开屏页 -> 开屏页广告点击
    private const val EVENT_OSP_AD_CLK = "osp_ad_clk"

    // 首页 -> 频道按钮点击
    private const val EVENT_HP_BUTTON_CLK = "hp_button_clk"

    // 频道点击
    private const val EVENT_CHANNEL_CLK = "channel_clk"

    // 底部tab切换点击
    private const val EVENT_BOTTOM_NAV_CLK = "bottom_nav_clk"
    // 发帖成功
    private const val EVENT_POST_PUBLISH_SUCCESS = "post_publish_success"
    // 发帖按钮点击
    private const val EVENT_POST_BTN_CLK = "post_btn_clk"

    // 广告曝光
    private const val EVENT_AD_EXP = "ad_exp"
    // 广告点击
    private const val EVENT_AD_CLK = "ad_clk"

    // 内容曝光
    private const val EVENT_CONTENT_EXP = "content_exp"
    // 内容点击
    private const val EVENT_CONTENT_CLK = "content_clk"

    // 音频播放
    private const val EVENT_AUDIO_PLAY = "audio_play"
    // 视频播放
    private const val EVENT_VIDEO_PLAY = "video_play"
    // 分享点击
    private const val EVENT_SHARE_CLK = "share_clk"
    // 评论点击
    private const val EVENT_COMMENT_CLK = "comment_clk"
    // 点赞点击
    private const val EVENT_THUMB_CLK = "thumb_up_clk"
    // 收藏点击
    private const val EVENT_COLLECTION_CLK = "collection_clk"
    // 视频播放页 -> 关注点击
    private const val EVENT_VPP_ATTENTION_CLK = "vpp_attention_clk"

    // 话题分类页频道点击
    private const val EVENT_TCP_CATE_CLK = "tcp_cate_clk"


    // 话题详情页 -> 话题详情页按钮点击
    private const val EVENT_TDP_BUTTON_CLK = "tdp_button_clk"
    // 节目互动页 -> 节目互动页按钮点击
    private const val EVENT_PIP_BUTTON_CLK = "pip_button_clk"
    // 我的->我的点击按钮点击
    private const val EVENT_MY_BUTTON_CLK = "my_button_clk"
    // 我的消息->按钮点击
    private const val EVENT_MSP_BUTTON_CLK = "msp_button_clk"

    // 我的消息->点击消息 或 地方信息
    private const val EVENT_MSP_MESSAGE_CLK = "msp_message_clk"

    /**
     * Page codes passed as pageCode to TrackManager. Unlike the event ids and keys they are
     * public, and getPageCode maps each listed SourceType onto one of them, e.g.
     * SourceType.INFO_PAGE to "info_page".
     */
    const val PAGE_INFO_PAGE = "info_page"
    const val PAGE_PROGRAM_INTERACTION_PAGE = "program_interaction_page"
    const val PAGE_HOME_PAGE = "home_page"
    const val PAGE_ALBUM_PAGE = "album_page"
    const val PAGE_AUDIO_PLAY_PAGE = "audio_play_page"
    const val PAGE_VIDEO_PLAY_PAGE = "video_play_page"
    const val PAGE_INTERACTION_PAGE = "interaction_page"
    const val PAGE_MY_MESSAGE_PAGE = "my_message_page"
    const val PAGE_ATTENTION_PAGE = "attention_page"
    const val PAGE_SUBSCRIPTION_PAGE = "subscription_page"
    const val PAGE_COLLECTION_PAGE = "collection_page"
    const val PAGE_MODIFY_INFO_PAGE = "modify_info_page"
    const val PAGE_MY_PAGE = "my_page"
    const val PAGE_LOGIN_PAGE = "login_page"
    const val PAGE_OPEN_SCREEN_PAGE = "open_screen_page"
    const val PAGE_PERSONAL_COMM_INFO_PAGE = "personal_comm_info_page"


    // 话题相关
    const val PAGE_TOPIC_CATEGORY_PAGE = "topic_category_page" // 话题分类页
    const val PAGE_TOPIC_DETAIL_PAGE = "topic_detail_page" // 话题详情页

    /**
     * The value is "post_detail_page" even though the constant is named POST_PAGE; getPageCode
     * returns it for SourceType.POST_PAGE and trackPostDetailPage sets properties under it.
     */
    const val PAGE_POST_PAGE = "post_detail_page" // 帖子详情页
    /**
     * Reached only through getPageCode for SourceType.EDITOR_PAGE; no page-property method in this
     * object uses it directly.
     */
    const val PAGE_EDITOR_PAGE = "post_editor_page" // 发帖页

    /**
     * Property keys shared across many events and pages, so renaming one value changes that field
     * name in every event that puts it. current_page_name always receives the Chinese display name
     * from getPageName, never the page code.
     */
    private const val KEY_CURRENT_PAGE_NAME = "current_page_name" // 当前页面名称
    private const val KEY_CONTENT_CODE = "content_code" // 内容ID
    private const val KEY_CONTENT_TITLE = "content_title" // 内容标题
    private const val KEY_SORT_NUMBER = "sort_number" // 排序号
    private const val KEY_MODULE_NAME = "module_name" // 模块名称
    private const val KEY_CHANNEL_NAME = "channel_name" // 一级频道名称
    private const val KEY_TOPIC_NAME = "topic_name" // 话题名称
    private const val KEY_TOPIC_TYPE = "topic_type" // 话题类型
    private const val KEY_SECOND_CHANNEL_NAME = "second_channel_name" // 二级频道名称
    private const val KEY_AUTHOR_ID = "author_id"
    private const val KEY_AUTHOR_NAME = "author_name"
    private const val KEY_ALBUM_ID = "album_id"
    private const val KEY_ALBUM_NAME = "album_name"
    private const val KEY_CONTENT_TYPE = "content_type"
    private const val KEY_POST_TYPE = "post_type" // 发帖类型
    /**
     * total_time and play_duration are the only keys filled with Int values, from trackAudioPlay
     * and trackVideoPlay; every other key receives a String or null.
     */
    private const val KEY_TOTAL_TIME = "total_time" // 总时长
    private const val KEY_PLAY_DURATION = "play_duration" // 播放时长
    /**
     * live_status is sent by the audio play, video play, share and comment events, always as the
     * caller's string.
     */
    private const val KEY_LIVE_STATUS = "live_status"
    private const val KEY_BUTTON_NAME = "button_name"
    private const val KEY_SHARE_METHOD = "share_method"
    /**
     * start_time and end_time are forwarded as the caller's strings with no parsing; only
     * trackAudioPlay sends them.
     */
    private const val KEY_START_TIME = "start_time" // 开始播放时间
    private const val KEY_END_TIME = "end_time" // 结束播放时间
    private const val KEY_LOGIN_TYPE = "login_type"
    /**
     * request_result only ever holds STR_SUCCESS or STR_FAILURE, chosen from a Boolean in
     * trackLpLoginResult.
     */
    private const val KEY_REQUEST_RESULT = "request_result"
    private const val KEY_FAIL_REASON = "fail_reason"

    /**
     * These three keys are used only by trackUserInfo.
     */
    private const val KEY_USER_TYPE = "user_type"
    private const val KEY_NICKNAME = "nickname"
    private const val KEY_GENDER = "gender"

    /**
     * Literal Chinese values that the analytics side receives for request_result in place of a
     * boolean.
     */
    private const val STR_SUCCESS = "成功"
    private const val STR_FAILURE = "失败"


    @JvmStatic
    fun trackUserInfo(userType: String?, nickname: String?, gender: String?) {
        // The backslashes in EVENT_USER_PROFILE escape Kotlin string templates, so the event id
        // holds literal dollar signs rather than interpolated values.
        trackEvent(EVENT_USER_PROFILE) {
            // userType is put as given, so a null reaches the map as null. nickname and gender
            // below fall back to an empty string instead.
            put(KEY_USER_TYPE, userType)
            put(KEY_NICKNAME, nickname ?: "")
            put(KEY_GENDER, gender ?: "")
        }
    }

    /**
     * 页面开始
     */
    @JvmStatic
    fun onPageStart(pageCode: String?) {
        // Forwards to TrackManager under the same handler class as every other call here. Pair it
        // with onPageEnd using the same pageCode, normally one of the PAGE_ constants so the codes
        // match the events.
        TrackManager.onPageStart(AliQtTrackHandler::class.java, pageCode)
    }

    /**
     * 页面结束
     */
    @JvmStatic
    fun onPageEnd(pageCode: String?) {
        // The code must match the one given to onPageStart for TrackManager to see both calls as
        // the same page.
        TrackManager.onPageEnd(AliQtTrackHandler::class.java, pageCode)
    }

    /**
     * Sets the open-screen page's content fields. trackOspAdClick later reports its click under
     * the same page code with the same two keys.
     */
    @JvmStatic
    fun trackOpenScreenPage(contentCode: String?, contentTitle: String?) {
        setPageProperty(PAGE_OPEN_SCREEN_PAGE) {
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
        }
    }

    @JvmStatic
    fun trackOspAdClick(contentCode: String?, contentTitle: String?) {
        // The page code is fixed rather than derived from a SourceType, so this event has no
        // UNKNOWN_PAGE filter and is always forwarded.
        trackEvent(EVENT_OSP_AD_CLK, PAGE_OPEN_SCREEN_PAGE) {
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
        }
    }

    @JvmStatic
    fun trackLoginPage() {
        // The empty builder is still a non-null lambda, so TrackManager gets a page-property call
        // for login_page that adds no keys.
        setPageProperty(PAGE_LOGIN_PAGE) {

        }
    }

    /**
     * 登录
     */
    @JvmStatic
    fun trackLpLoginResult(loginType: String?, isSuccess: Boolean, failReason: String?) {
        // Example: isSuccess = true gives request_result "成功", and false gives "失败". failReason is
        // put either way, so a success with a null reason still carries the key with a null value.
        trackEvent(EVENT_LP_LOGIN_RESULT, PAGE_LOGIN_PAGE) {
            put(KEY_LOGIN_TYPE, loginType)
            put(KEY_REQUEST_RESULT, if (isSuccess) STR_SUCCESS else STR_FAILURE)
            put(KEY_FAIL_REASON, failReason)
        }
    }

    /**
     * 首页 -> 频道按钮点击
     */
    @JvmStatic
    fun trackHpButtonClick(channelName: String?, buttonName: String?) {
        // Fixed to the home page code; channel_name and button_name are whatever the caller
        // passes, including null.
        trackEvent(EVENT_HP_BUTTON_CLK, PAGE_HOME_PAGE) {
            put(KEY_CHANNEL_NAME, channelName)
            put(KEY_BUTTON_NAME, buttonName)
        }
    }

    /**
     * 专辑页
     */
    @JvmStatic
    fun trackAlbumPage(contentCode: String?, contentTitle: String?, authorId: String?, authorName: String?) {
        // Album, audio play, video play and info pages all set the same four content and author
        // fields; only the page code differs.
        setPageProperty(PAGE_ALBUM_PAGE) {
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_AUTHOR_ID, authorId)
            put(KEY_AUTHOR_NAME, authorName)
        }
    }

    /**
     * 音频播放页
     */
    @JvmStatic
    fun trackAudioPlayPage(contentCode: String?, contentTitle: String?, authorId: String?, authorName: String?) {
        setPageProperty(PAGE_AUDIO_PLAY_PAGE) {
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_AUTHOR_ID, authorId)
            put(KEY_AUTHOR_NAME, authorName)

        }
    }

    /**
     * 视频播放页
     */
    @JvmStatic
    fun trackVideoPlayPage(contentCode: String?, contentTitle: String?, authorId: String?, authorName: String?) {
        setPageProperty(PAGE_VIDEO_PLAY_PAGE) {
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_AUTHOR_ID, authorId)
            put(KEY_AUTHOR_NAME, authorName)
        }
    }


    /**
     * 话题分类页
     */
    @JvmStatic
    fun trackTopicCategoryPage(topic_type: String?) {
        // Only topic_type is recorded for the category page. trackTcpCategoryClick later reports
        // clicks under the same page code.
        setPageProperty(PAGE_TOPIC_CATEGORY_PAGE) {
            put(KEY_TOPIC_TYPE, topic_type)
        }
    }


    /**
     * 帖子详情页
     */
    @JvmStatic
    fun trackPostDetailPage(content_code: String?, content_title: String?) {
        // Sets content fields for the post detail page under PAGE_POST_PAGE, i.e.
        // "post_detail_page".
        setPageProperty(PAGE_POST_PAGE) {
            put(KEY_CONTENT_CODE, content_code)
            put(KEY_CONTENT_TITLE, content_title)
        }
    }

    /**
     * Sets topic name and type for the topic detail page. trackTdpButtonClick repeats both keys
     * with button_name under the same page code.
     */
    @JvmStatic
    fun trackTopicDetailPage(topic_name: String?, topic_type: String?) {
        setPageProperty(PAGE_TOPIC_DETAIL_PAGE) {
            put(KEY_TOPIC_NAME, topic_name)
            put(KEY_TOPIC_TYPE, topic_type)
        }
    }


    /**
     * 话题详情页按钮点击
     */
    @JvmStatic
    fun trackTdpButtonClick(topic_name: String?, topic_type: String?, buttonName: String?) {
        trackEvent(EVENT_TDP_BUTTON_CLK, PAGE_TOPIC_DETAIL_PAGE) {
            put(KEY_TOPIC_NAME, topic_name)
            put(KEY_TOPIC_TYPE, topic_type)
            put(KEY_BUTTON_NAME, buttonName)
        }
    }

    /**
     * 话题分类页频道点击
     */
    @JvmStatic
    fun trackTcpCategoryClick(buttonName: String?, topic_type: String?) {
        // The parameter order is buttonName then topic_type, the reverse of the put order, so
        // callers must pass the button name first.
        trackEvent(EVENT_TCP_CATE_CLK, PAGE_TOPIC_CATEGORY_PAGE) {
            put(KEY_TOPIC_TYPE, topic_type)
            put(KEY_BUTTON_NAME, buttonName)
        }
    }

    /**
     * 资讯详情页
     */
    @JvmStatic
    fun trackInfoPage(contentCode: String?, contentTitle: String?, authorId: String?, authorName: String?) {
        setPageProperty(PAGE_INFO_PAGE) {
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_AUTHOR_ID, authorId)
            put(KEY_AUTHOR_NAME, authorName)
        }
    }

    /**
     * 节目互动页
     */
    @JvmStatic
    fun trackProgramInteractionPage(contentCode: String?, contentTitle: String?, topic_name: String?) {
        // Sets content code, title and topic name for the program interaction page.
        // trackPipButtonClick sends the same three keys plus button_name.
        setPageProperty(PAGE_PROGRAM_INTERACTION_PAGE) {
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_TOPIC_NAME, topic_name)
        }
    }


    /**
     * 节目互动页 -> 节目互动页按钮点击
     */
    @JvmStatic
    fun trackPipButtonClick(contentCode: String?, contentTitle: String?, topic_name: String?, buttonName: String?) {
        trackEvent(EVENT_PIP_BUTTON_CLK, PAGE_PROGRAM_INTERACTION_PAGE) {
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_TOPIC_NAME, topic_name)
            put(KEY_BUTTON_NAME, buttonName)
        }
    }

    /**
     * 我的消息页
     */
    @JvmStatic
    fun trackMyMessagePage() {
        // The my-message page gets no fields. trackMspButtonClick and trackMspMessageClick send
        // their events under this same page code.
        setPageProperty(PAGE_MY_MESSAGE_PAGE) {

        }
    }

    /**
     * 我的互动页
     */
    @JvmStatic
    fun trackIntaractionPage() {
        setPageProperty(PAGE_INTERACTION_PAGE) {

        }
    }

    /**
     * 我的关注页
     */
    @JvmStatic
    fun trackAttentionPage() {
        setPageProperty(PAGE_ATTENTION_PAGE) {

        }
    }

    /**
     * 我的订阅页
     */
    @JvmStatic
    fun trackMySubPage() {
        setPageProperty(PAGE_SUBSCRIPTION_PAGE) {

        }
    }


    /**
     * 我的收藏页
     */
    @JvmStatic
    fun trackMyCollectPage() {
        setPageProperty(PAGE_COLLECTION_PAGE) {

        }
    }


    /**
     * 我的
     */
    @JvmStatic
    fun trackMyPage() {
        setPageProperty(PAGE_MY_PAGE) {

        }
    }

    /**
     * 个人社区信息页
     */
    @JvmStatic
    fun trackPersonalCommInfoPage(author_id: String?, author_name: String?) {
        // The personal community page records only the author's id and name.
        setPageProperty(PAGE_PERSONAL_COMM_INFO_PAGE) {
            put(KEY_AUTHOR_ID, author_id)
            put(KEY_AUTHOR_NAME, author_name)
        }
    }


    /**
     * 编辑个人信息页
     */
    @JvmStatic
    fun trackmModifyInfoPage() {
        // Empty builder: the modify-info page is marked with no extra properties.
        setPageProperty(PAGE_MODIFY_INFO_PAGE) {

        }
    }

    /**
     * 我的->我的点击按钮点击
     */
    @JvmStatic
    fun trackMyButtonClick(buttonName: String?) {
        // Fixed to the my page code, with the clicked button name as the only property.
        trackEvent(EVENT_MY_BUTTON_CLK, PAGE_MY_PAGE) {
            put(KEY_BUTTON_NAME, buttonName)
        }
    }

    /**
     * 我的消息->按钮点击
     */
    @JvmStatic
    fun trackMspButtonClick(buttonName: String?) {
        trackEvent(EVENT_MSP_BUTTON_CLK, PAGE_MY_MESSAGE_PAGE) {
            put(KEY_BUTTON_NAME, buttonName)
        }
    }


    /**
     * 我的消息->点击消息 或 地方信息
     */
    @JvmStatic
    fun trackMspMessageClick(channelName: String?, contentCode: String?, contentTitle: String?) {
        // Records which channel and content was tapped in the message list, always under the
        // my-message page code.
        trackEvent(EVENT_MSP_MESSAGE_CLK, PAGE_MY_MESSAGE_PAGE) {
            put(KEY_CHANNEL_NAME, channelName)
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
        }
    }

    /**
     * 频道点击
     */
    @JvmStatic
    fun trackChannelClick(sourceType: SourceType, channelName: String?, secondChannelName: String?) {
        // Events from an unknown source page are dropped without reaching TrackManager. This also
        // keeps getPageCode and getPageName from returning "" for UNKNOWN_PAGE in this method.
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        // Example: SourceType.HOME_PAGE gives pageCode "home_page" and current_page_name "首页".
        // Both values come from the same SourceType, so they always name the same page.
        trackEvent(EVENT_CHANNEL_CLK, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_CHANNEL_NAME, channelName)
            put(KEY_SECOND_CHANNEL_NAME, secondChannelName)
        }
    }

    /**
     * 底部tab切换点击
     */
    @JvmStatic
    fun trackBottomNavClick(sourceType: SourceType, buttonName: String?) {
        // getBottomTabSourceType returns UNKNOWN_PAGE for any saved tab other than "首页" or "我的",
        // so passing its result here reports only those two tabs.
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_BOTTOM_NAV_CLK, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_BUTTON_NAME, buttonName)
        }
    }

    /**
     * 用户发帖成功
     */
    @JvmStatic
    fun trackPostPublishSuccess(sourceType: SourceType, post_type: String, topic_name: String?, topic_type: String?) {
        // post_type is a non-null String, unlike the other parameters. Kotlin callers cannot pass
        // null, and a null from Java fails Kotlin's parameter null check before any tracking
        // happens.
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_POST_PUBLISH_SUCCESS, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_POST_TYPE, post_type)
            put(KEY_TOPIC_NAME, topic_name)
            put(KEY_TOPIC_TYPE, topic_type)
        }
    }

    /**
     * 点击发帖按钮
     */
    @JvmStatic
    fun trackPostButtonClick(sourceType: SourceType, buttonName: String?) {
        // Same filter and page derivation as the other SourceType-based events; only button_name
        // is added.
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_POST_BTN_CLK, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_BUTTON_NAME, buttonName)
        }
    }

    /**
     * Sends the same six fields as trackAdClick, differing only in event id. sortNumber is a
     * String, so callers must convert positions themselves.
     */
    @JvmStatic
    fun trackAdExpose(
        sourceType: SourceType,
        channelName: String?,
        moduleName: String?,
        contentCode: String?,
        contentTitle: String?,
        sortNumber: String?,
    ) {
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_AD_EXP, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_CHANNEL_NAME, channelName)
            put(KEY_MODULE_NAME, moduleName)
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_SORT_NUMBER, sortNumber)
        }
    }

    /**
     * 广告点击
     */
    @JvmStatic
    fun trackAdClick(
        sourceType: SourceType,
        channelName: String?,
        moduleName: String?,
        contentCode: String?,
        contentTitle: String?,
        sortNumber: String?,
    ) {
        // The ad click mirrors trackAdExpose key for key, so exposure and click records can be
        // matched on content_code and sort_number.
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_AD_CLK, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_CHANNEL_NAME, channelName)
            put(KEY_MODULE_NAME, moduleName)
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_SORT_NUMBER, sortNumber)
        }
    }

    /**
     * The content exposure event carries eleven fields, the same set as trackContentClick,
     * including both channel levels and topic and author data.
     */
    @JvmStatic
    fun trackContentExpose(
        sourceType: SourceType,
        channelName: String?,
        secondChannelName: String?,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?,
        postType: String?,
        topicType: String?,
        topicName: String?,
        authorId: String?,
        authorName: String?,
    ) {
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_CONTENT_EXP, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_CHANNEL_NAME, channelName)
            put(KEY_SECOND_CHANNEL_NAME, secondChannelName)
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_CONTENT_TYPE, contentType)
            put(KEY_POST_TYPE, postType)
            put(KEY_TOPIC_TYPE, topicType)
            put(KEY_TOPIC_NAME, topicName)
            put(KEY_AUTHOR_ID, authorId)
            put(KEY_AUTHOR_NAME, authorName)
        }
    }

    /**
     * Identical in fields and filtering to trackContentExpose; only EVENT_CONTENT_CLK differs.
     */
    @JvmStatic
    fun trackContentClick(
        sourceType: SourceType,
        channelName: String?,
        secondChannelName: String?,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?,
        postType: String?,
        topicType: String?,
        topicName: String?,
        authorId: String?,
        authorName: String?,
    ) {
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_CONTENT_CLK, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_CHANNEL_NAME, channelName)
            put(KEY_SECOND_CHANNEL_NAME, secondChannelName)
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_CONTENT_TYPE, contentType)
            put(KEY_POST_TYPE, postType)
            put(KEY_TOPIC_TYPE, topicType)
            put(KEY_TOPIC_NAME, topicName)
            put(KEY_AUTHOR_ID, authorId)
            put(KEY_AUTHOR_NAME, authorName)
        }
    }

    /**
     * The audio play event is the only one carrying album id and name and start and end times.
     * totalTime and playDuration are plain Ints, so they cannot be null.
     */
    @JvmStatic
    fun trackAudioPlay(
        sourceType: SourceType,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?,
        albumId: String?,
        albumName: String?,
        authorId: String?,
        authorName: String?,
        totalTime: Int,
        playDuration: Int,
        liveStatus: String?,
        startTime: String?,
        endTime: String?,
    ) {
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_AUDIO_PLAY, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_CONTENT_TYPE, contentType)
            put(KEY_ALBUM_ID, albumId)
            put(KEY_ALBUM_NAME, albumName)
            put(KEY_AUTHOR_ID, authorId)
            put(KEY_AUTHOR_NAME, authorName)
            // The Int values are boxed into the map's Any? values and reach the tracker as
            // numbers, not strings.
            put(KEY_TOTAL_TIME, totalTime)
            put(KEY_PLAY_DURATION, playDuration)
            put(KEY_LIVE_STATUS, liveStatus)
            put(KEY_START_TIME, startTime)
            put(KEY_END_TIME, endTime)
        }
    }

    /**
     * The video play event has the same fields as audio play, minus the album and start/end time
     * keys.
     */
    @JvmStatic
    fun trackVideoPlay(
        sourceType: SourceType,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?,
        authorId: String?,
        authorName: String?,
        totalTime: Int,
        playDuration: Int,
        liveStatus: String?,
    ) {
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_VIDEO_PLAY, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_CONTENT_TYPE, contentType)
            put(KEY_AUTHOR_ID, authorId)
            put(KEY_AUTHOR_NAME, authorName)
            put(KEY_TOTAL_TIME, totalTime)
            put(KEY_PLAY_DURATION, playDuration)
            put(KEY_LIVE_STATUS, liveStatus)
        }
    }

    /**
     * The share event is the only one with share_method; the rest matches the comment event's
     * content, post, topic and live keys.
     */
    @JvmStatic
    fun trackShareClick(
        sourceType: SourceType,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?,
        postType: String?,
        topicName: String?,
        liveStatus: String?,
        shareMethod: String?,
    ) {
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_SHARE_CLK, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_CONTENT_TYPE, contentType)
            put(KEY_POST_TYPE, postType)
            put(KEY_TOPIC_NAME, topicName)
            put(KEY_LIVE_STATUS, liveStatus)
            put(KEY_SHARE_METHOD, shareMethod)
        }
    }

    /**
     * The comment click has the same keys as the share click without share_method.
     */
    @JvmStatic
    fun trackCommentClick(
        sourceType: SourceType,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?,
        postType: String?,
        topicName: String?,
        liveStatus: String?,
    ) {
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_COMMENT_CLK, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_CONTENT_TYPE, contentType)
            put(KEY_POST_TYPE, postType)
            put(KEY_TOPIC_NAME, topicName)
            put(KEY_LIVE_STATUS, liveStatus)
        }
    }

    /**
     * The thumb-up click is the only like/comment/collection event that also sends channel_name.
     */
    @JvmStatic
    fun trackThumbClick(
        sourceType: SourceType,
        channelName: String?,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?,
        postType: String?,
        topicName: String?,
    ) {
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_THUMB_CLK, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_CHANNEL_NAME, channelName)
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_CONTENT_TYPE, contentType)
            put(KEY_POST_TYPE, postType)
            put(KEY_TOPIC_NAME, topicName)
        }
    }

    /**
     * The collection click carries content, post type and topic name, with no channel or live
     * status.
     */
    @JvmStatic
    fun trackCollectionClick(
        sourceType: SourceType,
        contentCode: String?,
        contentTitle: String?,
        contentType: String?,
        postType: String?,
        topicName: String?,
    ) {
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_COLLECTION_CLK, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_CONTENT_TYPE, contentType)
            put(KEY_POST_TYPE, postType)
            put(KEY_TOPIC_NAME, topicName)
        }
    }

    /**
     * The event id refers to the video play page, but the page code still comes from sourceType,
     * so calling it from another page reports that page instead.
     */
    @JvmStatic
    fun trackVppAttentionClick(
        sourceType: SourceType,
        contentCode: String?,
        contentTitle: String?,
        authorId: String?,
        authorName: String?,
    ) {
        if (SourceType.UNKNOWN_PAGE == sourceType) {
            return
        }
        trackEvent(EVENT_VPP_ATTENTION_CLK, getPageCode(sourceType)) {
            put(KEY_CURRENT_PAGE_NAME, getPageName(sourceType))
            put(KEY_CONTENT_CODE, contentCode)
            put(KEY_CONTENT_TITLE, contentTitle)
            put(KEY_AUTHOR_ID, authorId)
            put(KEY_AUTHOR_NAME, authorName)
        }
    }

    /**
     * Maps each listed SourceType to its PAGE_ constant. The else branch returns "" for
     * UNKNOWN_PAGE or any value not listed, so this list must stay in step with getPageName for
     * code and name to describe the same page.
     */
    private fun getPageCode(sourceType: SourceType): String {
        return when (sourceType) {
            SourceType.OPEN_SCREEN_PAGE -> PAGE_OPEN_SCREEN_PAGE
            SourceType.LOGIN_PAGE -> PAGE_LOGIN_PAGE
            SourceType.HOME_PAGE -> PAGE_HOME_PAGE
            SourceType.ALBUM_PAGE -> PAGE_ALBUM_PAGE
            SourceType.AUDIO_PLAY_PAGE -> PAGE_AUDIO_PLAY_PAGE
            SourceType.VIDEO_PLAY_PAGE -> PAGE_VIDEO_PLAY_PAGE
            SourceType.TOPIC_DETAIL_PAGE -> PAGE_TOPIC_DETAIL_PAGE
            SourceType.TOPIC_CATEGORY_PAGE -> PAGE_TOPIC_CATEGORY_PAGE
            SourceType.INFO_PAGE -> PAGE_INFO_PAGE
            SourceType.PROGRAM_INTERACTION_PAGE -> PAGE_PROGRAM_INTERACTION_PAGE
            SourceType.MY_PAGE -> PAGE_MY_PAGE
            SourceType.MODIFY_INFO_PAGE -> PAGE_MODIFY_INFO_PAGE
            SourceType.MY_MESSAGE_PAGE -> PAGE_MY_MESSAGE_PAGE
            SourceType.INTERACTION_PAGE -> PAGE_INTERACTION_PAGE
            SourceType.ATTENTION_PAGE -> PAGE_ATTENTION_PAGE
            SourceType.SUBSCRIPTION_PAGE -> PAGE_SUBSCRIPTION_PAGE
            SourceType.COLLECTION_PAGE -> PAGE_COLLECTION_PAGE
            SourceType.EDITOR_PAGE -> PAGE_EDITOR_PAGE
            SourceType.POST_PAGE -> PAGE_POST_PAGE
            SourceType.PERSONAL_COMM_INFO_PAGE -> PAGE_PERSONAL_COMM_INFO_PAGE
            else -> ""
        }
    }

    /**
     * Gives the Chinese display name that fills current_page_name. The else branch returns "",
     * which the public methods avoid for UNKNOWN_PAGE by returning early.
     */
    private fun getPageName(sourceType: SourceType): String {
        return when (sourceType) {
            SourceType.OPEN_SCREEN_PAGE -> "开屏页"
            SourceType.LOGIN_PAGE -> "登录页"
            SourceType.HOME_PAGE -> "首页"
            SourceType.ALBUM_PAGE -> "专辑页"
            SourceType.AUDIO_PLAY_PAGE -> "音频播放页"
            SourceType.VIDEO_PLAY_PAGE -> "视频播放页"
            SourceType.TOPIC_DETAIL_PAGE -> "话题详情页"
            SourceType.TOPIC_CATEGORY_PAGE -> "话题分类页"
            SourceType.INFO_PAGE -> "资讯详情页"
            SourceType.PROGRAM_INTERACTION_PAGE -> "节目互动页"
            SourceType.MY_PAGE -> "我的"
            SourceType.MODIFY_INFO_PAGE -> "编辑个人信息页"
            SourceType.MY_MESSAGE_PAGE -> "我的消息页"
            SourceType.INTERACTION_PAGE -> "我的互动页"
            SourceType.ATTENTION_PAGE -> "我的关注页"
            SourceType.SUBSCRIPTION_PAGE -> "我的订阅页"
            SourceType.COLLECTION_PAGE -> "我的收藏页"
            SourceType.EDITOR_PAGE -> "发帖页"
            SourceType.POST_PAGE -> "帖子详情页"
            SourceType.PERSONAL_COMM_INFO_PAGE -> "个人社区信息页"
            else -> ""
        }
    }

    /**
     * Single exit for events. A null pageCode (the default) sends an event with no page code, as
     * trackUserInfo does, and the builder block is forwarded untouched to TrackManager.
     */
    private fun trackEvent(eventId: String, pageCode: String? = null, block: (MutableMap<String, Any?>.() -> Unit)? = null) {
        TrackManager.trackEvent(AliQtTrackHandler::class.java, eventId, pageCode, block)
    }

    /**
     * Single exit for page properties, keyed by the same handler class as trackEvent and the page
     * start/end calls, so all of them reach the same TrackManager handler.
     */
    private fun setPageProperty(pageCode: String? = null, block: (MutableMap<String, Any?>.() -> Unit)? = null) {
        TrackManager.setPageProperty(AliQtTrackHandler::class.java, pageCode, block)
    }

    /**
     * 根据底部选中的Tab获取页面来源类型
     */
    @JvmStatic
    fun getBottomTabSourceType(): SourceType {
        // Reads the tab name saved under "keySelectNavName", and a null result returns
        // UNKNOWN_PAGE at once. Only the exact strings "首页" and "我的" map to a page, e.g. "我的"
        // gives MY_PAGE. Any other name also gives UNKNOWN_PAGE, which the SourceType-based
        // methods then skip.
        val navName = CjSpUtils.getString("keySelectNavName") ?: return SourceType.UNKNOWN_PAGE
        return when (navName) {
            "首页" -> SourceType.HOME_PAGE
            "我的" -> SourceType.MY_PAGE
            else -> SourceType.UNKNOWN_PAGE
        }
    }
}
