/*
 * Holds the personal detail data that Gson fills from JSON. The header fields are background,
 * title, click, comment and forum counts, topic photo, introduction, owner name and tag URL. There
 * is also a follow flag, an anonymity flag, a list of ListBean user entries and a socialId. Most
 * top-level fields are public and are also reachable through getters and setters. list and
 * socialId are private and can only be reached through accessors. ListBean maps the JSON key "id"
 * to idX through SerializedName, and keeps loosely typed values as Object.
 */
package cn.vallevan.fscj.ui.invitation.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 个人详情信息列表
 */
public class AttentionInfo {
    public String background;
    public String id;
    public String title;
    public int clickCount;
    /**
     * A separate int field from the boolean isFollow below; the two are not kept in sync.
     */
    public int follow;
    public int commentCount;
    public int forumCount;
    /**
     * topicPhoto, intoduce and ownerName have no accessors, so callers read these public fields
     * directly.
     */
    public String topicPhoto;
    public String intoduce;
    public String ownerName;
    public String userTagUrl;
    /**
     * Gson matches the JSON key "isFollow" to this field by name; a missing key leaves it false.
     */
    public boolean isFollow;//false:未关注，true:关注

    public int isAnonymity;//是否匿名 0就是不匿名 1就是匿名

    /**
     * Stays null when the JSON has no "list" key, so callers of getList must allow for null.
     */
    private List<ListBean> list;
    private String socialId;

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * Overloaded with setFollow(int). A boolean argument writes isFollow and an int argument
     * writes follow, so the argument type decides which field changes.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
    }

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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    /**
     * Returns the int follow field, not the boolean that isFollow() returns.
     */
    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getForumCount() {
        return forumCount;
    }

    public void setForumCount(int forumCount) {
        this.forumCount = forumCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public int getIsAnonymity() {
        return isAnonymity;
    }

    public void setIsAnonymity(int isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public String getUserTagUrl() {
        return userTagUrl;
    }

    public void setUserTagUrl(String userTagUrl) {
        this.userTagUrl = userTagUrl;
    }

    /**
     * One user entry of the list. The fields are private, and Gson sets them by reflection without
     * the setters.
     */
    public static class ListBean {
        private String createDate;
        /**
         * Object-typed fields take whatever JSON value arrives, and Gson builds a String, Double,
         * Map, List or null to match it.
         */
        private Object ids;
        private Object note;
        private Object createrId;
        private Object operaterId;
        private String operateDate;
        /**
         * The JSON key is "isDelete"; the accessor is named isIsDelete because of the "is" prefix.
         */
        private boolean isDelete;
        private Object sortSql;
        /**
         * The JSON key "id" lands in idX, so code reads the id through getIdX.
         */
        @SerializedName("id")
        private String idX;
        private String nickname;
        private String photo;
        private int type;
        private Object email;
        private int sex;
        private Object sign;
        private Object birthday;
        private Object hobby;
        private String appAccountId;
        private int level;
        /**
         * The int fields type, sex, level and isTips default to 0 when the JSON omits them.
         */
        private int isTips;

        /**
         * Returns the value that arrived under the JSON key "id".
         */
        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public Object getSortSql() {
            return sortSql;
        }

        public void setSortSql(Object sortSql) {
            this.sortSql = sortSql;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Object getIds() {
            return ids;
        }

        public void setIds(Object ids) {
            this.ids = ids;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public Object getCreaterId() {
            return createrId;
        }

        public void setCreaterId(Object createrId) {
            this.createrId = createrId;
        }

        public Object getOperaterId() {
            return operaterId;
        }

        public void setOperaterId(Object operaterId) {
            this.operaterId = operaterId;
        }

        public String getOperateDate() {
            return operateDate;
        }

        public void setOperateDate(String operateDate) {
            this.operateDate = operateDate;
        }

        public boolean isIsDelete() {
            return isDelete;
        }

        public void setIsDelete(boolean delete) {
            isDelete = delete;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public Object getSign() {
            return sign;
        }

        public void setSign(Object sign) {
            this.sign = sign;
        }

        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public Object getHobby() {
            return hobby;
        }

        public void setHobby(Object hobby) {
            this.hobby = hobby;
        }

        public String getAppAccountId() {
            return appAccountId;
        }

        public void setAppAccountId(String appAccountId) {
            this.appAccountId = appAccountId;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIsTips() {
            return isTips;
        }

        public void setIsTips(int isTips) {
            this.isTips = isTips;
        }
    }
}
