/*
 * Holds a topic classification reply: a flat list of hot topics beside categories that each carry
 * their own topic list. Both lists are built from the same Topics type, so one item view can
 * render either.
 */
package cn.vallevan.fscj.ui.release.bean;

import java.util.List;

/** 话题分类：热门话题和各分类下的话题 */
public class ClassificationInfo {
    public List<Topics> hotTopicList;
    public List<CateAndTopic> cateAndTopic;

    /**
     * One category with its id, name and image path; getName is its only accessor, and the other
     * fields are read directly.
     */
    public static class CateAndTopic {
        public String id;
        public String name;
        public String imgPath;
        public List<Topics> topics;

        public String getName() {
            return name;
        }
    }

    public static class Topics {
        public String id;
        public String socialId;
        public String title;
        public String background;
        public int follow;
        public int forumCount;
        public boolean isTop;

        public String getId() {
            return id;
        }

        public String getSocialId() {
            return socialId;
        }

        public String getTitle() {
            return title;
        }

        public String getBackground() {
            return background;
        }

        public int getFollow() {
            return follow;
        }

        public int getForumCount() {
            return forumCount;
        }
    }
}
