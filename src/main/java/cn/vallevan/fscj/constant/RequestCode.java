/*
 * Maps backend API paths to numeric request codes and short Chinese descriptions, one enum
 * constant per endpoint. Each constant is built by one of two constructors: one takes a code, and
 * the other leaves the code at its default of 0. `getCodeDesc` turns a full request URL back into
 * a description. It walks every constant in declaration order and returns the first one whose path
 * occurs inside that URL. Codes and paths are not unique across constants, so declaration order
 * decides which description a shared path yields. No code-based lookup exists here.
 */
package cn.vallevan.fscj.constant;

public enum RequestCode {

    /**
     * Each constant passes its arguments in the order code, path, description, which is the order
     * the three-argument constructor expects.
     */
    CODE_LOGIN(1000, "/admin/admin_public/login_v1", "登录"),
    CODE_JIGUANG_LOGIN(5068, "/admin/app/app_account_controller/o_auth_login_v1", "极光登录"),
    CODE_FIRST_UPDATE_USER_INFO(1002, "/admin/admin_auth/first_register_v1", "第一次修改个人信息"),
    CODE_UPDATE_USER_INFO(5024, "/admin/admin_public/update_user_info_v1", "修改个人信息"),

    CODE_MY_ATTENTION(2718, "/community/community_auth/select_topic_by_user_v1", "我的关注列表"),
    CODE_IDEA_FEEDBACK(2770, "/admin/admin_auth/add_feedback_v1", "意见反馈"),
    CODE_QUIT_LOGIN(2771, "/admin/admin_auth/logout_v1", "退出登录"),
    CODE_VERSION_UPDATE(2773, "/admin/admin_public/get_version_v1", "版本更新"),
    /**
     * Codes are not sorted. For example, 2776 comes before 2774 and 2775, so keep numeric order in
     * mind only when reading, never when searching.
     */
    CODE_USERSE_PRIVATE(2776, "/admin/admin_public/get_app_conf_v1", "用户隐私政策&用户须知"),
    CODE_GET_MESSAGE_LIST(2774, "/admin/admin_public/get_push_list_v1", "获取消息列表"),
    CODE_GET_MESSAGE_DETAILE(2775, "/admin/admin_public/get_push_v1", "获取消息详情"),
    CEDE_GET_MY_SUBSCRIPTION_LIST(2234, "/community/community_auth/select_subscribed_program_v1", "获取我的订阅"),

    CODE_GET_MY_COLLECT_LIST(4012, "/admin/admin_public/get_my_collect_list_v1", "我的收藏"),
    CODE_CANCEL_SUBSCTIPTION(2233, "/community/community_auth/delete_program_userinfo_v1", "取消订阅"),
    CODE_CANCEL_ATTENTION(2227, "/community/community_auth/delete_topic_account_v1", "取消关注"),
    CODE_CANCEL_AUDIO_COLLECT(3824, "/broadcast/broadcast_auth/remove_select_program_collection_v1", "取消收藏音频"),
    CODE_CANCEL_ARTICLE_COLLECT(2790, "/admin/admin_public/cancel_collect_article_v1", "取消收藏文章"),

    CODE_PUNCH_CARD(3816, "/broadcast/broadcast_auth/create_program_punch_v1", "打卡"),

    CODE_CAR_SERVER(3023, "/admin/admin_public/get_car_server_v1", "获取车主服务列表"),

    CODE_IS_SHOW_GAME(5111, "/broadcast/broadcast_public/get_play_list_to_show_v1", "获取游戏显示"),
    CODE_GAME_COUNT(5112, "/broadcast/broadcast_public/count_to_user_v1", "获取用户剩余抽奖次数"),
    CODE_GAME_LOTTERY(5103, "/broadcast/broadcast_public/choose_to_user_v1", "抽奖"),

    CODE_QUERY_UNREAD_MESSAGE_COUNT(2777, "/admin/admin_public/get_new_push_count_v1", "查询未读消息数量"),

    CODE_MESSAGE_ALL_READ(2780, "/admin/admin_public/update_push_status_v1", "消息一键已读"),

    CODE_QUERY_APP_CONFIG(2781, "/admin/admin_public/get_app_config", "获取App配置"),

    /**
     * The description text lists several display slots the same endpoint serves. Which slot is
     * requested is not encoded in this constant.
     */
    CODE_BANNER(1004, "/admin/admin_public/get_banner_v1", "10获取启动页广告/20首页banner广告/30内置广告/40引导页"),
    CODE_SHARE_SUCCESS(1801, "/community/community_auth/trun_v1", "帖子分享成功后调用 数量+1"),
    /**
     * This uses the same path as CODE_SHARE_SUCCESS above. `getCodeDesc` stops at the earlier
     * constant, so a URL containing this path returns the plain post-share description, not the
     * road-post one.
     */
    CODE_SHARE_SUCCESS_ROAD(10003, "/community/community_auth/trun_v1", "路况帖子分享成功后调用 数量+1"),
    CODE_My_REPLY_COMMENT(2726, "/community/community_public/select_forum_reply_by_user_v1", "我的评论"),
    /**
     * Code 2777 is also used by CODE_QUERY_UNREAD_MESSAGE_COUNT, with the `admin_public` path
     * instead of `admin_auth`. A code therefore does not identify a single endpoint.
     */
    CODE_UNREAD_MESSAGE_COUNT(2777, "/admin/admin_auth/get_new_push_count_v1", "查询未读消息数量"),
    CODE_SCAN_DRIVING_LICENSE(1005, "/admin/admin_auth/get_license_info_v1", "扫描行驶证"),
    CODE_BIND_CAR(1003, "/admin/admin_auth/binding_car_v1", "绑定车辆"),

    CODE_MY_LOVE_CAR_LIST(3029, "/admin/admin_auth/select_car_v1", "我的爱车列表"),
    CODE_UPDATE_CAR_INFO(3031, "/admin/admin_auth/update_car_v1", "修改车辆信息"),
    CODE_DETELE_CAR(3030, "/admin/admin_auth/remove_car_v1", "删除车辆"),
    CODE_GET_OTHER_API(4027, "/ext/ext_public/get_othor_api_v1", "第三方服务(天气 油价 气温等)"),

    CODE_SEND_MESSAGE(2368, "/admin/admin_public/send_sms_code_v1", "发送短信验证码"),
    CODE_INVALID_TOKEN(1001, "/admin/admin_public/is_login_v1", "移动端静默登录 检测Token是否失效"),

    CODE_QUERY_SIGN_DAY(2375, "/community/community_auth/select_user_punch_card_v1", "查询连续打卡天数"),

    CODE_QUERY_INTEGRAL_SUM(2373, "/community/community_auth/select_integral_sum_v1", "查询用户个人积分"),

    CODE_QUERY_ALL_COMPERE(3832, "/broadcast/broadcast_auth/select_all_of_employee", "所有主持人列表"),

    CODE_COLLECT_ARTICLE(2789, "/admin/admin_auth/collect_article_v1", "收藏文章"),
    /**
     * Code 2790 is shared with CODE_CANCEL_ARTICLE_COLLECT, whose path is under `admin_public`
     * rather than `admin_auth`. The two paths differ, so `getCodeDesc` can tell them apart.
     */
    CODE_CANCEL_COLLECT_ARTICLE(2790, "/admin/admin_auth/cancel_collect_article_v1", "取消文章收藏"),
    CODE_IS_COLLECT_ARTICLE(2792, "/admin/admin_auth/select_is_collect_v1", "查询文章是否收藏"),
    CODE_REMOVE_MESSAGE(2794, "/admin/admin_auth/delete_messages_v1", "删除消息"),

    /*广告点击数*/
    CODE_START_PICTURE_CLICK_COUNT(5030, "/admin/admin_auth/update_activity_entry_greet_click_count_v1", "欢迎页点击数"),
    CODE_ACTIVITY_BANNER_CLICK_COUNT(5042, "/admin/admin_auth/update_activity_entry_click_count_v1", "活动穿插banner点击数"),
    CODE_UPDATE_BANNER_CLICK_COUNT_2(5043, "/admin/admin_public/update_banner_click_count_v1", "更新banner点击数"),
    CODE_UPDATE_BANNER_CLICK_COUNT_3(5036, "/admin/admin_public/update_activity_entry_topic_click_count_v1", "修改话题穿插点击数"),

    /*首页*/
    CODE_GET_HOT_LIST(4006, "/community/forum/select_forum_list_v2", "获取热门列表"),
    CODE_ROAD_LIST(4004, "/community/home/select_road_answer_forum_list_v2", "路况列表"),

    /*创建节目*/

    // 创建新鲜事
    CODE_RELEASE_NEW(10004, "/community/community_auth/post_forum_v1", "发新鲜事"),
    /**
     * The path is identical to CODE_RELEASE_NEW, which is declared earlier. `getCodeDesc`
     * therefore always reports that constant's description for this URL.
     */
    CODE_RELEASE_PROGRAM(1804, "/community/community_auth/post_forum_v1", "发节目"),
    CODE_5_15(4005, "/community/home/select_nearby_forum_list_v2", "5*15"),
    CODE_COMMENT(1802, "/community/community_auth/create_forum_reply_v1", "评论&&回复"),
    CODE_DELETE_COMMENT(1814, "/community/community_auth/delete_forum_reply_v1", "删除评论"),
    CODE_DELETE_POST(1806, "/community/community_auth/remove_forum_v1", "删除帖子"),
    CODE_POST_USER_INFO(2721, "/community/community_public/select_user_info_count_v1", "贴主信息"),
    CODE_ATTENTION_TO_PIC_INFO(2228, "/community/community_auth/select_like_topic_v1", "已关注话题列表"),
    CODE_POST_TO_PIC_INFO(2722, "/community/community_public/select_topic_by_user_info_v1", "用户话题列表"),
    CODE_CLICK_GOOD(1800, "/community/community_auth/good_click_v1", "点赞"),
    CODE_SEARCH_TOPIC(5046, "/admin/app/topic_category_controller/get_topic_category_list_by_type_v1", "搜索话题"),
    CODE_CHOOSE_LIST(2290, "/admin/admin_auth/select_category_and_topic_v1", "选择分类"),
    CODE_QUERY_HOT_TOPIC_LIST(2607, "/admin/admin_auth/select_hot_topic_v1", "获取热门话题列表"),

    /*相应介绍页面*/
    CODE_HasProgramList(3014, "/admin/admin_auth/select_program_topic_v1", "节目互动话题列表"),
    CODE_CreateTopic(2295, "/admin/admin_auth/add_topic_v1", "创建话题"),
    CODE_Invitation(1815, "/community/community_public/select_forum_v1", "帖子详情"),
    CODE_CommentsList(1811, "/community/community_public/select_forum_reply_v1", "帖子评论"),
    CODE_CommentsGoodClick(1819, "/community/community_auth/click_comment_v1", "帖子点赞"),
    CODE_CommentsAcceptClick(2701, "/community/community_auth/accept_ask_v1", "帖子评论采纳"),
    CODE_Attention(2291, "/admin/admin_public/select_topic_v1", "帖子详情关注"),

    /*话题详情*/
    CODE_Attention_HomePage(2226, "/community/community_auth/create_topic_account_v1", "首页关注"),
    CODE_CanShare_popular(4007, "/community/forum/verify_forum_v1", "帖子是否能分享"),
    CODE_CanShare_information(4008, "/community/article/verify_article_v1", "资讯是否能分享"),
    /**
     * Both code 2227 and the path match CODE_CANCEL_ATTENTION, which is declared earlier. A lookup
     * by URL therefore never reaches this constant's description.
     */
    CODE_Attention_HomePage_Delete(2227, "/community/community_auth/delete_topic_account_v1", "取消首页关注"),


    /*发新鲜事&&发节目&&上传图片下一页*/
    CODE_UPLOAD_FILE(4019, "/ext/ext_auth/storage_obj_by_base64_v1", "上传文件"),
    /**
     * This uses the two-argument constructor, so `code` keeps the int default of 0. It also sits
     * under a `/zuul` prefix, unlike the other relative paths.
     */
    CODE_UPLOAD_FILE2("/zuul/ext/common/upload_v1", "上传gif文件"),


    /*获取广告*/
    CODE_Advertising(2705, "/community/community_public/get_head_line_news_v1", "广告"),
    CODE_AskRoad(2700, "/community/community_auth/ask_road_v1", "问路况"),


    /*节目信息*/
    CODE_ShowList(3810, "/broadcast/broadcast_public/select_actual_program_schedul_v1", "节目排班"),
    CODE_Chat(3809, "/broadcast/broadcast_public/select_app_chat_v1", "互动聊天"),
    CODE_Select(3812, "/broadcast/broadcast_public/select_program_resource_v1", "精彩重温列表"),
    CODE_Subscribe(2232, "/community/community_public/create_program_userinfo_v1", "订阅"),
    /**
     * Code 2233 is shared with CODE_CANCEL_SUBSCTIPTION, which uses the `community_auth` path.
     * Here the path is `community_public`, so URL lookup distinguishes them while code lookup
     * would not.
     */
    CODE_CancleSubscribe(2233, "/community/community_public/delete_program_userinfo_v1", "取消订阅"),
    CODE_ShowInfo(3811, "/broadcast/broadcast_public/select_program_by_id_v1", "节目详情"),
    CODE_CompereList(3837, "/broadcast/broadcast_public/select_compere_census_v2", "当前主持人列表"),
    CODE_SendChatMessage(3027, "/admin/admin_auth/create_chat_messages_v1", "上传聊天信息"),
    CODE_Ranking(3817, "/broadcast/broadcast_auth/select_ranking_punch_v1", "日排行"),
    CODE_Collect(3822, "/broadcast/broadcast_auth/create_program_collection_v1", "节目收藏"),
    CODE_Listen(3821, "/broadcast/broadcast_auth/update_program_resource_listen_v1", "精彩重温收听数+1"),
    CODE_UpdateListen(3820, "/broadcast/broadcast_public/update_listen_count_v1", "更新收听人数"),
    CODE_ShareProgram(3833, "/broadcast/broadcast_auth/share_punch_v1", "节目分享"),

    CODE_InfomationTitle(2723, "/community/community_public/get_article_cate_list_v1", "资讯标题"),
    CODE_Infomation(2724, "/community/community_public/get_article_by_cate_list_v1", "资讯"),
    CODE_EveryBody(2725, "/community/community_public/get_same_article_v1", "大家都在看"),
    CODE_GlobalSearch(2785, "/admin/admin_public/search_index_v1", "首页搜索"),
    CODE_AllProgram(4013, "/admin/admin_public/select_more_program_v1", "全部节目"),

    CODE_UNREAD_MESSAGE_STATE(3510, "/community/community_auth/update_status_v1", "更新未读消息状态"),
    CODE_ShareInformation(2795, "/admin/admin_public/trun_article_v1", "资讯分享加一"),

    /*游戏相关接口*/
    CODE_VerifyAccessGame(5119, "/broadcast/app/game_controller/verify_access_game_v1", "进入游戏权限"),
    CODE_CheckGame(3840, "/broadcast/web/game_controller/check_game_v1", "检测游戏"),
    CODE_GameRank(5123, "/broadcast/app/game_record_controller/get_game_record_v1", "游戏排行榜"),
    CODE_GameHome(5124, "/broadcast/app/game_controller/get_game_list_v1", "游戏专区"),
    CODE_ShareGame(3841, "/broadcast/app/game_controller/share_game_v1", "分享游戏"),

    /**
     * 提现相关接口
     */
    //绑定支付宝
    CODE_BINDING(5055, "/admin/app/app_account_controller/bind_alipay_v1", "绑定支付宝"),
    //查询用户
    CODE_QUERY_USER(5056, "/admin/app/app_account_controller/get_alipay_account_by_user_v1", "查询用户"),
    //查询余额
    CODE_QUERY(5057, "/admin/app/billing_controller/get_balance_by_user_v1", "查询余额"),
    //修改支付宝账号
    CODE_ALTER(5065, "/admin/app/app_account_controller/update_alipay_v1", "修改支付宝账号"),
    //提现
    CODE_WITHDRAWAL(5058, "/admin/app/deposit_controller2/create_deposit_v1", "提现"),
    //验证支付宝密码
    CODE_VALIDATION(5064, "/admin/app/app_account_controller/verify_withdraw_password_v1", "验证支付宝密码"),
    //查询账单记录
    CODE_QUERY_BILL(2797, "/admin/admin_auth/select_billing_v1", "查询账单记录"),
    //按月份查询收入支出
    CODE_INCOME_SPEND(2798, "/admin/admin_auth/select_billing_by_month_v1", "按月份查询收入支出"),
    //查询账单详情
    CODE_QUERY_BILL_DETAIL(2853, "/admin/admin_auth/get_billing_by_id_v1", "查询账单详情"),

    CODE_GET_ACTIVITY_CONFIG(5126, "/broadcast/app/game_controller/get_activity_configuration_v1", "首页获取活动配置"),

    /**
     * Unlike the other entries, this holds an absolute URL with scheme and host, and code 0.
     * `getCodeDesc` only matches it when the request URL contains this whole string, scheme
     * included.
     */
    CODE_GET_HOME_BANNER_CONFIG(0, "http://banner-config.example/app/set/setinfo.txt", "首页获取banner配置文件");


    /**
     * These fields are public and not final. Assigning to one changes that constant for every user
     * of the enum for the rest of the process.
     */
    public int code;
    /**
     * This is the endpoint path that `getCodeDesc` searches for as a substring of the request URL.
     */
    public String url;
    /**
     * This is the human-readable label returned by `getCodeDesc` on a match.
     */
    public String codeDesc;


    /**
     * Stores all three values as given, with no validation. Zero, duplicate codes and repeated
     * paths are all accepted.
     */
    RequestCode(int code, String url, String codeDesc) {
        this.code = code;
        this.codeDesc = codeDesc;
        this.url = url;

    }

    /**
     * Has no code parameter. `code` stays at 0, the same value as the explicit 0 in
     * CODE_GET_HOME_BANNER_CONFIG, so 0 does not single out one constant.
     */
    RequestCode(String url, String codeDesc) {
        this.codeDesc = codeDesc;
        this.url = url;

    }

    /**
     * Returns the description of the first constant, in declaration order, whose path appears
     * anywhere in `requestUrl`. A null `requestUrl` throws NullPointerException from `contains`.
     */
    public static String getCodeDesc(String requestUrl) {
        for (RequestCode code : RequestCode.values()) {
            if (requestUrl.contains(code.url)){
                return code.codeDesc;
            }
        }
        // Reached only when no constant's path occurs in the URL. A fixed "not configured" message
        // is returned instead of null, so callers can print the result directly.
        return "该接口未配置到RequestCode";
    }
}
