/*
 * Names each page or list context with an enum constant, and two helper methods group related
 * contexts for callers. Only the two message-list constants give the int type field a value of
 * their own.
 */
package cn.bravalin.module_config;

import java.io.Serializable;

public enum  PageType implements Serializable {

    PAGE_TYPE_POSTS_HOME_ROAD_LIST,//主页 动态
    PAGE_TYPE_POSTS_HOME_HOT,//主页 热门
    PAGE_TYPE_POSTS_HOME_NEW,//主页 最新

    PAGE_TYPE_POSTS_ACTIVITY_SHOKEY,//活动 摇一摇
    PAGE_TYPE_POSTS_ACTIVITY_924,//活动 924

    PAGE_TYPE_POSTS_TOPIC_HOT,//话题 热门
    PAGE_TYPE_POSTS_TOPIC_NEW,//话题 最新

    PAGE_TYPE_POSTS_PROGRAM,//节目动态

    PAGE_TYPE_POSTS_SEARCH, //搜索动态

    PAGE_TYPE_USER_POSTS_LIST,//用户动态列表
    PAGE_TYPE_USER_TOPIC_LIST,//用户话题列表

    PAGE_TYPE_PROGRAM_REVIEW_LIST,//节目回顾列表

    PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL,//问答详情
    PAGE_TYPE_ROAD_BROKE_NEWS_DETAIL,//爆料详情
    PAGE_TYPE_POSTS_DETAIL,//普通动态详情,包括活动以及动态

    PAGE_TYPE_MESSAGE,//消息

    PAGE_TYPE_INTERACTION,//互动

    PAGE_TYPE_TOPIC_LIST,//话题列表

    /**
     * These two constants set type to 0 and 1, and every other constant keeps the default 0, so
     * type cannot tell PAGE_TYPE_SYSTEM_MESSAGE_LIST apart from, say, PAGE_TYPE_MESSAGE.
     */
    PAGE_TYPE_SYSTEM_MESSAGE_LIST(0),//系统消息列表
    PAGE_TYPE_MESSAGE_MYSELF_LIST(1),//与我相关列表


    PAGE_TYPE_MY_POSTS,
    PAGE_TYPE_MY_COMMENT,
    PAGE_TYPE_MY_TOPIC,

    PAGE_TYPE_MAIN_PLUS_SEND_POSTS_DIALOG,//发表动态
    PAGE_TYPE_MAIN_PLUS_SEND_POSTS_924_ACTIVITIES_DIALOG,//发表动态。924活动
    PAGE_TYPE_TOPIC_DETAIL_SEND_POSTS,//话题详情发表动态

    PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION,//我要参与Activity
    PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION_DIALOG,//我要参与dialog

    PAGE_TYPE_TOPIC_DETAIL_ALL_TOPIC, //所有话题

    PAGE_TYPE_LIVE_ROOM_INFO,//直播间信息

    PAGE_TYPE_NEWS_LIST,//新闻列表

    PAGE_TYPE_HOME_MULTIMEDIA,//多媒体（video/audio）

    /**
     * This semicolon closes the constant list and must come before any field or constructor.
     */
    ;

    /**
     * Public and not final. Each enum constant is a single shared instance, so any write is seen
     * everywhere that constant is used. Enum serialization writes only the name, so this value is
     * not carried along.
     */
    public int type;

    PageType(){

    }

    PageType(int type){
        this.type = type;
    }


    /**
     * True only for the three detail kinds: plain posts, Q&A and broke-news.
     */
    public boolean isPostsDetail(){
        return this == PAGE_TYPE_POSTS_DETAIL
                ||this == PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL
                ||this == PAGE_TYPE_ROAD_BROKE_NEWS_DETAIL;
    }

    /**
     * True only for the two activity list kinds.
     */
    public boolean isActivitiesPostsLists(){
        return this == PageType.PAGE_TYPE_POSTS_ACTIVITY_SHOKEY
                ||this == PAGE_TYPE_POSTS_ACTIVITY_924;
    }

}
