/*
 * Holds the client's server API endpoints as string constants, grouped by feature: user profile,
 * home page, discovery, contacts, messages, audio programs, games, billing, search and vehicles.
 * Nearly every value is a path with no host part, so it is used together with a base address.
 * getBannerConfig is the only complete URL. Several constants share the same path under different
 * names, so changing one path does not change the others.
 */
package cn.vallevan.fscj.constant;

/**
 * Description: 请求接口
 */

public interface RequestURL {
    /**
     * 用户资料模块
     */
    String UserInfos = "/admin/admin_public/update_user_info_v1";
    /**
     * Interface fields are implicitly public static final, so each name here is a compile-time
     * constant that callers can reference directly through RequestURL.
     */
    String GetUserInfo = "/admin/admin_auth/get_userinfo_v1";
    String Banner = "/admin/admin_public/get_banner_v1";
    /**
     * Sends the image as a base64 string in the request body. File2 and upLoadImage point to the
     * form-upload endpoint instead.
     */
    String File = "/ext/ext_auth/storage_obj_by_base64_v1";//上传图片 base64形式
    String File2 = "/zuul/ext/common/upload_v1";//图片 form型上传
    /**
     * Same path as File2, so both names reach the same upload endpoint.
     */
    String upLoadImage = "/zuul/ext/common/upload_v1";//上传图片
    String QuitLogin = "/admin/admin_auth/logout_v1";
    String IsInvalidToken = "/admin/admin_public/is_login_v1";
    String UserInfo = "/admin/admin_auth/first_register_v1";
    String Vehicle = "/admin/admin_public/get_license_info_v1";//行驶证识别

    /**
     * 首页模块
     */
    String QueryUserIntegralSum = "/community/community_auth/select_integral_sum_v1";//查询积分总和
    String QuerySignDay = "/community/community_auth/select_user_punch_card_v1";//查询签到(那几天没签到)
    String PunchCard = "/broadcast/broadcast_auth/create_program_punch_v1";
    String Ranking = "/broadcast/broadcast_auth/select_ranking_punch_v1";//获取签到list
    /**
     * A full http URL to a plain text file rather than an API path, so it must not be joined to
     * the API base address.
     */
    String getBannerConfig = "http://media-host.example/changjia/set/setinfo.txt";

    /**
     * 发现模块
     */
    String Invitation = "/community/community_public/select_forum_v1";//发现帖列表(不可见周边帖子)
    String RoadList = "/community/community_public/select_forum_with_reward_v1";//悬赏列表
    String AskRoad = "/community/community_auth/ask_road_v1";//悬赏（单个）问道    原来的“问路”
    String CommentsList = "/community/community_public/select_forum_reply_v1";//评论列表
    String Comment = "/community/community_auth/create_forum_reply_v1";//评论
    String GiveLike = "/community/community_auth/good_click_v1";//点赞
    /**
     * Same path as Invitation. The list view and the detail view both call the same endpoint.
     */
    String CommentsInfo = "/community/community_public/select_forum_v1";//帖子翻牌进入的详情
    /**
     * Same path as Attention_HomePage_Delete in the contacts group.
     */
    String CancelAttention = "/community/community_auth/delete_topic_account_v1";//取消关注
    /**
     * Same path as ShareSuccess in the game group.
     */
    String Share = "/community/community_auth/trun_v1";//转发次数
    String DeletePost = "/community/community_auth/remove_forum_v1";//删除帖
    String DeleteComment = "/community/community_auth/delete_forum_reply_v1";//删除评论
    String PostUserInfo = "/community/community_public/select_user_info_count_v1";//分享内容的用户信息
    String CommentsAcceptClick = "/community/community_auth/accept_ask_v1";//(单个)接受悬赏(旧：采纳评论)
    String CommentsGoodClick = "/community/community_auth/click_comment_v1";//评论点赞



    /**
     * 通讯录模块
     */
    String Attention_HomePage_Delete = "/community/community_auth/delete_topic_account_v1";//取消关注
    String Attention_HomePage = "/community/community_auth/create_topic_account_v1";//关注接口
    String Attention = "/admin/admin_public/select_topic_v1";//关注主播列表
    String AttentionToPicInfo = "/community/community_auth/select_like_topic_v1";//已关注的好友列表
    String MyAttention = "/community/community_auth/select_topic_by_user_v1";//主播信息
    /**
     * 消息模块
     */
    String UpdateStatus = "/community/community_auth/update_status_v1";//获取服务消息列表
    String MyReplyComment = "/community/community_public/select_forum_reply_by_user_v1";//获取服务消息(帖子被评论消息)
    String Chat = "/broadcast/broadcast_public/select_app_chat_v1";//聊天消息查询
    String Release = "/community/community_auth/post_forum_v1";//发布帖子
    String SendChat = "/broadcast/broadcast_auth/create_app_chat_v1";//发布音频

    /**
     * 个人修改收藏模块
     */
    String GetMyCollectList = "/admin/admin_public/get_my_collect_list_v1";

    /**
     * 音频模块
     */
    String ShowList = "/broadcast/broadcast_public/select_actual_program_schedul_v1";//展示
    /**
     * Same path as SelectProgramTopicV1 and HasProgramList.
     */
    String Show = "/admin/admin_auth/select_program_topic_v1";
    String ShowInfo = "/broadcast/broadcast_public/select_program_by_id_v1";//节目详情
    String Collect = "/broadcast/broadcast_auth/create_program_collection_v1";//收藏
    String Select = "/broadcast/broadcast_public/select_program_resource_v1";//播放音频信息
    String SendChatMessage = "/admin/admin_auth/create_chat_messages_v1";//发送消息
    String UpdateListen = "/broadcast/broadcast_public/update_listen_count_v1";//更新收听人数
    /**
     * Same path as UpdateProgram, even though the two trailing comments describe different
     * counters.
     */
    String Listen = "/broadcast/broadcast_auth/update_program_resource_listen_v1";//更新节目收听人数
    String ShareProgram = "/broadcast/broadcast_auth/share_punch_v1";//更新节目分享次数
    String UpdateProgram = "/broadcast/broadcast_auth/update_program_resource_listen_v1";//更新节目点赞次数
    String SelectProgramTopicV1 = "/admin/admin_auth/select_program_topic_v1";//节目列表
    String CompereList = "/broadcast/broadcast_public/select_compere_census_v2";//主播统计
    String CompereListAll = "/broadcast/broadcast_auth/select_all_of_employee";//全部主播

    String CancelAudioCollect = "/broadcast/broadcast_auth/remove_select_program_collection_v1";
    /**
     * Differs from ClassificationTitle only in the admin_auth versus admin_public segment, and the
     * same is true of other pairs here such as CancleSubscribe/CancelSubsctiption and
     * Vehicle/ScanDrivingLicense.
     */
    String ChooseList = "/admin/admin_auth/select_category_and_topic_v1";
    String IsShowGame = "/broadcast/broadcast_public/get_play_list_to_show_v1";//返回值字符串是否有‘小游戏'字段

    /**
     * 彩云小游戏模块
     */
    String GameHome = "/broadcast/app/game_controller/get_game_list_v1";//游戏首页
    String checkGame = "/broadcast/web/game_controller/check_game_v1";//游戏配置相关接口
    String verifyAccessGame = "/broadcast/app/game_controller/verify_access_game_v1";//校验能否进入游戏
    String ShareGame = "/broadcast/app/game_controller/share_game_v1";//分享游戏
    String GameCount = "/broadcast/broadcast_public/count_to_user_v1";//游戏分享剩余次数
    String GameRank = "/broadcast/app/game_record_controller/get_game_record_v1";//游戏排行榜
    String ShareSuccess = "/community/community_auth/trun_v1";//转发成功
    String CancleSubscribe = "/community/community_public/delete_program_userinfo_v1";//取消订阅
    /**
     * Differs from CancleSubscribe above only in the community_auth segment.
     */
    String CancelSubsctiption = "/community/community_auth/delete_program_userinfo_v1";//取消订阅
    String EveryBody = "/community/community_public/get_same_article_v1";//直播相关推荐
    String IsCollectArticle = "/admin/admin_auth/select_is_collect_v1";
    /**
     * Uses admin_public, while CancelCollectArticleApi further down uses admin_auth with a
     * reordered name.
     */
    String CancelArticleCollect = "/admin/admin_public/cancel_collect_article_v1";
    String Hot = "/community/home/select_hot_forum_list_v2";//热榜列表
    String Five = "/community/home/select_nearby_forum_list_v2";//周边列表    现周边精选
    String PostToPicInfo = "/community/community_public/select_topic_by_user_info_v1";//主播信息

    String Advertising = "/community/community_public/get_head_line_news_v1";//头条开启广告
    String GetMySubscription = "/community/community_auth/select_subscribed_program_v1";//我的订阅列表

    String query = "/admin/app/billing_controller/get_balance_by_user_v1";//查询
    String resetPassword = "/admin/app/user/reset_password";
    String IdeaFeedBack = "/admin/admin_auth/add_feedback_v1";//反馈意见
    String QueryAppConfig = "/admin/admin_public/get_app_config";//获取app的一些配置数据
    String Login = "/admin/admin_public/login_v1";//登录
    String SendMessage = "/admin/admin_public/send_sms_code_v1";//发验证码
    /**
     * Unlike the other paths, this one ends with "?", so a caller appends query parameters
     * directly to it rather than sending them in a body.
     */
    String CheckSms = "/admin/checkSms?";//校验验证码
    String Register = "/admin/app/user/register";//注册

    //获得用户未读消息
    String UnreadMesaageCount = "/admin/admin_auth/get_new_push_count_v1";
    /**
     * Differs from UnreadMesaageCount only in the admin_public segment. UnReadMessageList below
     * has exactly the same path as UnreadMesaageCount.
     */
    String QueryMessageUnreadCount = "/admin/admin_public/get_new_push_count_v1";


    String validation = "/admin/app/app_account_controller/verify_withdraw_password_v1";//账户验证
    String alter = "/admin/app/app_account_controller/update_alipay_v1";//账户修改/绑定
    String binding = "/admin/app/app_account_controller/bind_alipay_v1";//账户修改/绑定
    String query_user = "/admin/app/app_account_controller/get_alipay_account_by_user_v1";//查询绑定信息
    String query_bill = "/admin/admin_auth/select_billing_v1";//余额查询收入账单
    String queryBillDetail = "/admin/admin_auth/get_billing_by_id_v1";//账单详情
    String ClassificationTitle = "/admin/admin_public/select_category_and_topic_v1";//轮播图的标题(主播首页显示界面)
    String Infomation = "/community/community_public/get_article_by_cate_list_v1";//获取咨询
    String InfomationTitle = "/community/community_public/get_article_cate_list_v1";//获取咨询标题
    String ShareInformation = "/admin/admin_public/trun_article_v1";//分享咨询
    String canSharePopular = "/community/forum/verify_forum_v1";//分享帖子等接口
    String canShareInformation = "/community/article/verify_article_v1";//分享文件等接口
    String GetOtherApi = "/ext/ext_public/get_othor_api_v1";//获取其他
    String GetUserPrivateStatement = "/admin/admin_public/get_app_conf_v1";//获取隐私声明
    String UpdateVersion = "/admin/admin_public/get_version_v1";//更新版本
    String AlterBanner = "/admin/admin_public/update_banner_click_count_v1";//Banner点击量更新
    String AlterActivityBanner = "/admin/admin_public/update_activity_entry_topic_click_count_v1";//更新活动量点击次数
    String StartPictureClick = "/admin/admin_auth/update_activity_entry_greet_click_count_v1";//更新开屏互动的点击量
    String ActivityBannerClick = "/admin/admin_auth/update_activity_entry_click_count_v1";//更新活动入口点击量

    String GlobalSearch = "/admin/admin_public/search_index_v1";//全局搜索
    String income_spend = "/admin/admin_auth/select_billing_by_month_v1";//收入支出记录统计
    String HasProgramList = "/admin/admin_auth/select_program_topic_v1";//搜索 - 节目或主播
    String HasHotList = "/admin/admin_auth/select_hot_topic_v1";//搜索 - 热门节目或主播
    String SearchTopic = "/admin/app/topic_category_controller/get_topic_category_list_by_type_v1";//获取节目分类
    String CreateTopic = "/admin/admin_auth/add_topic_v1";//创建话题

    String GetMessageList = "/admin/admin_public/get_push_list_v1";//消息列表
    String MessageAllRead = "/admin/admin_public/update_push_status_v1";//全部已读
    String RemoveMessageRemind = "/admin/admin_auth/delete_messages_v1";//删除消息提醒
    String GetMessageDetaile = "/admin/admin_public/get_push_v1";//获取消息详情

    String GetCarServer = "/admin/admin_public/get_car_server_v1";

    String withdrawal = "/admin/app/deposit_controller2/create_deposit_v1";//提现

    String JiGuang_Login = "/admin/app/app_account_controller/o_auth_login_v1";
    String UnReadMessageList = "/admin/admin_auth/get_new_push_count_v1";
    /**
     * Same endpoint name as Vehicle in the profile group, but under admin_auth instead of
     * admin_public.
     */
    String ScanDrivingLicense = "/admin/admin_auth/get_license_info_v1";
    String UpdateCarInfo = "/admin/admin_auth/update_car_v1";
    String MyLoveCarList = "/admin/admin_auth/select_car_v1";
    String BindCar = "/admin/admin_auth/binding_car_v1";
    String DeteleCar = "/admin/admin_auth/remove_car_v1";//删除车辆

    String GameLottery = "/broadcast/broadcast_public/choose_to_user_v1";//彩云小游戏抽奖接口
    String AllProgram = "/admin/admin_public/select_more_program_v1";//爆品专栏接口

    String Subscribe = "/community/community_public/create_program_userinfo_v1";//订阅

    String CollectArticleApi = "/admin/admin_auth/collect_article_v1";//创建爆品专栏收藏
    String CancelCollectArticleApi = "/admin/admin_auth/cancel_collect_article_v1";//取消爆品专栏收藏

}
