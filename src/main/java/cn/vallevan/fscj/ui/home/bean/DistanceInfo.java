/*
 * Carries one post of a location-based feed: author, pictures, counters, a hot reply with its like
 * count, the program and topic it belongs to, and two nested lists of activity banners and
 * recommended topics. Every field is public and also has a getter. Only focus and the nested
 * topicFollow have setters. Numeric fields missing from the response stay 0 or 0.0, and text or
 * list fields stay null.
 */
package cn.vallevan.fscj.ui.home.bean;

import java.util.List;

/**
 * One post of the nearby ("5 minutes, 15 km") feed: the fields of a HotInfo feed entry, plus the
 * time (minutes) and scope (km) window the server searched in. imgUrl holds the picture URLs
 * separated by commas.
 */
public class DistanceInfo {
    public String id;
    public String title;
    public String content;
    public String userInfoId;
    public String subjectId;
    public String createDate;
    public String createName;
    public String userPhoto;
    public String userTagUrl;
    public String imgUrl;
    /**
     * Text rather than a boolean. setFocus replaces it in place, so a row can change it without
     * reloading the post.
     */
    public String focus;
    public String hotReply;
    public String hotReplyId;
    /**
     * Belongs to the hot reply named by hotReplyId, not to the post, whose own counters follow
     * below.
     */
    public int hotReplyGoodClick;
    public String topicPhoto;
    public String programName;
    public String programPhoto;
    /**
     * An int flag, not a boolean; this class gives its values no meaning.
     */
    public int isAnonymity;
    /**
     * Coordinates of the post; a post sent without them reads as 0.0, 0.0.
     */
    public double longitude;
    public double latitude;
    public int clickCount;
    public int goodClickCount;
    public int commentCount;
    public int shareCount;
    public int time;
    public int scope;
    /**
     * Both lists stay null when the response leaves them out, so check them before iterating.
     */
    public List<ActivityEntryList> activityEntryList;
    public List<ActivityEntryTopicList> activityEntryTopicList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateName() {
        return createName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserTagUrl() {
        return userTagUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getHotReply() {
        return hotReply;
    }

    public String getHotReplyId() {
        return hotReplyId;
    }

    public int getHotReplyGoodClick() {
        return hotReplyGoodClick;
    }

    public String getTopicPhoto() {
        return topicPhoto;
    }

    public String getProgramName() {
        return programName;
    }

    public String getProgramPhoto() {
        return programPhoto;
    }

    public int getIsAnonymity() {
        return isAnonymity;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getGoodClickCount() {
        return goodClickCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getTime() {
        return time;
    }

    public int getScope() {
        return scope;
    }

    /** An activity banner entry shown in the row. */
    public static class ActivityEntryList {
        /**
         * sourceUrl and url are kept as two separate strings, each with its own getter.
         */
        public String sourceUrl;
        public String id;
        public String url;

        public String getId() {
            return id;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getUrl() {
            return url;
        }
    }

    /** A topic recommended in the row. */
    public static class ActivityEntryTopicList {
        public String id;
        public String topicId;
        public String topicTitle;
        public String topicBackground;
        /**
         * An int, unlike the post's text focus. setTopicFollow lets the row update it in place.
         */
        public int topicFollow;

        public String getId() {
            return id;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public String getTopicBackground() {
            return topicBackground;
        }

        public int getTopicFollow() {
            return topicFollow;
        }

        public void setTopicFollow(int topicFollow) {
            this.topicFollow = topicFollow;
        }
    }
}
