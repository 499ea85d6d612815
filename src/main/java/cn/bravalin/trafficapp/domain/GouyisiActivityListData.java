/*
 * Serializable holder for one activity: descriptive text, image, place, three time strings,
 * sign-up counts, a like count, the viewer's like and sign-up markers, and a list of sign-up
 * fields. Every scalar is a string, so capacity checks and time comparisons need parsing first.
 * The nested ActColumnListBean is a static Serializable class, so the list serializes with its
 * parent as long as the List implementation stored in it is serializable too.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 一个活动。alId 为本人点赞记录的 id，aeId 为本人报名记录的 id（未赞/未报名时为空）；actColumnList 为报名要填的项目。
 */
public class GouyisiActivityListData implements Serializable {
    private String id;
    private String title;
    private String subtitle;
    private String photo;
    private String address;
    /**
     * The three time strings are stored as received; nothing here parses them or relates them to
     * each other.
     */
    private String actTime;
    private String startTime;
    private String endTime;
    /**
     * Current and maximum sign-up counts are text; to test whether places remain, parse both, e.g.
     * "18" and "20" give 18 < 20, leaving two places.
     */
    private String entered;
    private String maxEnter;
    /**
     * Lower-case l in the name, so the accessors are getCountlike and setCountlike, unlike
     * getCountLike in the other classes here.
     */
    private String countlike;
    private String alId;
    private String aeId;
    /**
     * Null until set; getActColumnList returns the field directly, so check for null before
     * iterating.
     */
    private List<ActColumnListBean> actColumnList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getActTime() {
        return actTime;
    }

    public void setActTime(String actTime) {
        this.actTime = actTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEntered() {
        return entered;
    }

    public void setEntered(String entered) {
        this.entered = entered;
    }

    public String getMaxEnter() {
        return maxEnter;
    }

    public void setMaxEnter(String maxEnter) {
        this.maxEnter = maxEnter;
    }

    public String getCountlike() {
        return countlike;
    }

    public void setCountlike(String countlike) {
        this.countlike = countlike;
    }

    public String getAlId() {
        return alId;
    }

    public void setAlId(String alId) {
        this.alId = alId;
    }

    public String getAeId() {
        return aeId;
    }

    public void setAeId(String aeId) {
        this.aeId = aeId;
    }

    public List<ActColumnListBean> getActColumnList() {
        return actColumnList;
    }

    public void setActColumnList(List<ActColumnListBean> actColumnList) {
        this.actColumnList = actColumnList;
    }

    /**
     * One field the sign-up form asks for, described by id, label, type and choiceValue, all held
     * as text.
     */
    public static class ActColumnListBean implements Serializable {
        private String id;
        private String name;
        private String type;
        /**
         * Stored as a single string; nothing in this class splits or checks it against the type.
         */
        private String choiceValue;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getChoiceValue() {
            return choiceValue;
        }

        public void setChoiceValue(String choiceValue) {
            this.choiceValue = choiceValue;
        }
    }
}
