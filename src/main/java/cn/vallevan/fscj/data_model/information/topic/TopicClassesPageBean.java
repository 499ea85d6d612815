/*
 * Tells a topic-classes page, from the page type that opened it, whether choosing a topic hands it
 * back to the previous page or opens the topic's details.
 */
package cn.vallevan.fscj.data_model.information.topic;

import cn.bravalin.module_config.PageType;

import java.io.Serializable;

public class TopicClassesPageBean implements Serializable {
    public PageType pageType;

    /**
     * @return true-将选中话题返回给前一个页面 false-跳转到话题详情
     */
    public boolean isReturnDataToPrePage() {
        // Exactly four page types return true. Any other value, null included, reaches the final
        // false.
        if ((pageType != null && pageType == PageType.PAGE_TYPE_MAIN_PLUS_SEND_POSTS_DIALOG) || pageType == PageType.PAGE_TYPE_TOPIC_DETAIL_SEND_POSTS){
            //主界面弹窗或详情发帖
            return true;
        } else if (pageType == PageType.PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION
                    || pageType == PageType.PAGE_TYPE_LIVE_ROOM_INFO){//节目互动或直播间添加话题
                return true;
            }
        return false;
    }
}
