/*
 * Gathers shared string keys so that code storing a value and code reading it agree on one name.
 * Every constant is a static final String, and each value is a camel-case string starting with
 * "key". All values are distinct.
 */
package cn.bravalin.module_config;

/**
 * Only compile-time constant fields are declared, so their values are inlined into the classes
 * that use them, and a changed value reaches those classes only when they are recompiled.
 */
public class IntentKey {

    /**
     * The key string does not follow the constant's name, so search for usages by this constant,
     * not by the string.
     */
    public static final String KEY_SPLASH_BANNER = "keyBannerList";
    public static final String KEY_PAGE_TYPE = "keyPageType";
    public static final String KEY_COMMENT_TYPE = "keyCommentType";
    public static final String KEY_BANNER_TYPE = "keyBannerType";
    public static final String KEY_WEB_VIEW = "keyWebView";
    public static final String KEY_USER_ID = "keyUserId";
    public static final String KEY_URL = "keyUrl";
    public static final String KEY_POSTS_ID = "keyPostsId";
    public static final String KEY_POSTS_DETAIL = "keyPostsDetail";
    public static final String KEY_POSTS_ARGUMENTS = "keyPostsArguments";
    public static final String KEY_UUID = "keyUUID";
    public static final String KEY_RANK_TYPE = "keyRankType";
    public static final String KEY_RANK_QUERY_TYPE = "keyRankQueryType";
    public static final String KEY_CUR_POSITION = "keyCurPosition";
    public static final String KEY_AUDIO_SYNOPSIS = "keyAudioSynopsis";
    public static final String KEY_AUDIO_PLAY_LIST = "keyAudioPlayList";
    public static final String KEY_AUDIO_COUNT = "keyAudioCount";
    public static final String KEY_AUDIO_SET_ID = "keyAudioSetId";
    public static final String KEY_USERINFO_PAGE_TYPE = "keyUserInfoPageType";
    public static final String KEY_TOPIC_ID = "keyTopicId";
    public static final String KEY_TOPIC_ITEM = "keyTopicItem";
    public static final String KEY_IS_POST_FLAG = "keyIsPostFlag";
    public static final String KEY_PROGRAM_NAME = "keyProgramName";
    public static final String KEY_PROGRAM_ID = "keyProgramId";
    public static final String KEY_GUIDE_TYPE = "keyGuideType";
    /**
     * The stored string spells the word differently from the constant name; refer to the key
     * through the constant rather than retyping either spelling.
     */
    public static final String KEY_IS_RODA_OFFICIAL = "keyIsRoadOfficial";
    public static final String KEY_LIVE_IS_FULL_SCREEN = "keyLiveIsFullScreen";
    public static final String KEY_LIVE_RECORD_PLAY_ITEM = "keyLiveRecordPlayItem";
    /**
     * The value uses the singular "Class" while the list key below uses "Classes"; the two strings
     * differ, so item and list never share a key.
     */
    public static final String KEY_NEWS_CLASSES_ITEM = "keyNewsClassItem";
    public static final String KEY_NEWS_CLASSES_LIST = "keyNewsClassesList";
    public static final String KEY_TOPIC_CLASSES_SELECT_RESULT = "keyTopicClassesSelectResult";
    public static final String KEY_SEARCH_CONFIG_TYPE = "keySearchConfigType";
    public static final String KEY_SEND_POSTS_ITEM_TOPIC = "keySendPostsItemTopic";
    /**
     * A new key must stay distinct from every existing value here, or two entries would be stored
     * and read under the same string.
     */
    public static final String KEY_SEND_POSTS_IS_SELECT_MORE_TOPIC = "keySendPostsIsSelectMoreTopic";
    //直播间房间信息
    public static final String KEY_LIVE_ROOM_INFO = "keyLiveRoomInfo";
    //在线场次
    public static final String KEY_SCHEDUL_ID = "keySchedulId";
    public static final String KEY_NEWS_ID = "keyNewsId";
    //节目资源id
    public static final String KEY_PROGRAM_RESOURCE_ID = "keyProgramResourceId";
    //多媒体视频集合
    public static final String KEY_MULTIMEDIA_VIDEO_RESULT = "keyMultimediaVideoResult";
    //多媒体音频集合
    public static final String KEY_MULTIMEDIA_AUDIO_RESULT = "keyMultimediaAudioResult";
    //头像框地址
    public static final String KEY_HEAD_FRAME_URL = "keyHeadFrameUrl";
    //节目播出类型
    public static final String KEY_LIVE_ROOM_TYPE = "keyLiveRoomType";
    //评论内容(直播间)
    public static final String KEY_LIVE_RESPONSE = "keyLiveResponse";
    public static final String KEY_LIVE_COMPERE_INFO = "keyLiveCompereInfo";
    //用户选择节目信息(直播间)
    public static final String KEY_SELECT_PROGRAM = "keySelectProgram";
    //用户选择点播音频(直播间)
    public static final String KEY_SELECT_AUDIO = "keySelectAudio";
    //音频详情(直播间)
    public static final String KEY_AUDIO_INTRO = "keyAudioIntro";

}
