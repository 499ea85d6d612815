/*
 * Holds one home-page show entry as public fields with matching getters and setters, plus a nested
 * Topic for its channel. The fields are public, so direct access and the accessors read and write
 * the same state. topic has no accessor and can be reached only as a field.
 */
package cn.vallevan.fscj.ui.home.bean;

/**
 * 首页节目信息
 */

public class ShowInfo {
    /**
     * Show identifier; it is stored as given, with no check for null or form.
     */
    public String id;
    //轮播图片地址
    public String sowingUrl;
    //发布时间
    public String operateDate;
    //logo图片地址
    public String logoUrl;
    //显示收听
    public int programListen;
    //是否显示回听
    public boolean prgramToUser;
    //首页节目封面
    public String pictureUrl;
    //介绍
    public String introduction;
    //主持人
    public String compere;
    //节目标题
    public String title;
    //聊天室id
    public String appChatRoomId;
    //频道信息
    public Topic topic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSowingUrl() {
        return sowingUrl;
    }

    public void setSowingUrl(String sowingUrl) {
        this.sowingUrl = sowingUrl;
    }

    public String getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * programListen is kept as an int, so any test of it must compare values; this class defines
     * none.
     */
    public int getProgramListen() {
        return programListen;
    }

    public void setProgramListen(int programListen) {
        this.programListen = programListen;
    }

    /**
     * The accessor names keep the field's spelling prgramToUser, so renaming the field means
     * renaming this pair as well.
     */
    public boolean isPrgramToUser() {
        return prgramToUser;
    }

    public void setPrgramToUser(boolean prgramToUser) {
        this.prgramToUser = prgramToUser;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCompere() {
        return compere;
    }

    public void setCompere(String compere) {
        this.compere = compere;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppChatRoomId() {
        return appChatRoomId;
    }

    public void setAppChatRoomId(String appChatRoomId) {
        this.appChatRoomId = appChatRoomId;
    }

    /**
     * Non-static inner class: every Topic holds a reference to an enclosing ShowInfo and can only
     * be created through one, as in showInfo.new Topic().
     */
    public class Topic {

        /**
         * Channel id, separate from the enclosing show's own id.
         */
        public String id;
        public String title;
        public String socialId;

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

        public String getSocialId() {
            return socialId;
        }

        public void setSocialId(String socialId) {
            this.socialId = socialId;
        }

    }
}
