/*
 * Carries one search result as a flat set of fields. Each field has a getter and setter that only
 * store or return the value given. Many fields are typed Object, so their getters return whatever
 * was stored, and callers must check type and null before use. The boolean isDelete has two
 * accessor pairs, isIsDelete/setIsDelete and isDelete/setDelete, and both read and write the same
 * field. goodClickCount and imgUrl are public, so they can also be changed without the accessors,
 * and nothing here checks ranges or keeps fields in step.
 */
package cn.vallevan.fscj.ui.home.bean;

public class SearchInfo {

    /**
     * Primitive fields default to 0, 0.0 or false when never assigned, so an unset count cannot be
     * told apart from a real zero. String and Object fields default to null.
     */
    private String id;
    /**
     * Object-typed fields such as this one accept any value. Storing an Integer and later casting
     * it to String throws ClassCastException, so test with instanceof before casting.
     */
    private Object sortSql;
    private String createDate;
    private Object ids;
    private String subjectId;
    private int status;
    private int mark;
    /**
     * Public and also reached through getGoodClickCount/setGoodClickCount; both paths touch this
     * one field.
     */
    public int goodClickCount;
    private int trunCount;
    private int commentCount;
    private int clickCount;
    private int shareCount;
    private String createName;
    private String content;
    /**
     * Coordinates are Object here, whereas RoadListInfo.Forum stores them as primitive doubles.
     * Copying across needs an instanceof Number check and a null check, because null cannot unbox
     * to double.
     */
    private Object longitude;
    private Object latitude;
    private Object locationName;
    private Object createrId;
    private Object operaterId;
    private String operateDate;
    private int type;
    /**
     * One field behind two accessor pairs. A value set through setIsDelete is returned by
     * isDelete(), and one set through setDelete is returned by isIsDelete().
     */
    private boolean isDelete;
    /**
     * The show-prefixed counters are stored apart from goodClickCount, trunCount, commentCount,
     * clickCount and shareCount. No code here copies one group into the other, so each must be set
     * on its own.
     */
    private int showGoodClickCount;
    private int showTrunCount;
    private int showCommentCount;
    private int showClickCount;
    private int showShareCount;
    private int stick;
    /**
     * Public, like goodClickCount, so a direct field write bypasses setImgUrl.
     */
    public String imgUrl;
    private String videoUrl;
    private String linkUrl;
    private String appAccountId;
    private String userInfoId;
    private String programId;
    private Object programName;
    private String title;
    private int hot;
    private int hotValue;
    private String appUsername;
    private int wordCount;
    private String userPhoto;
    private int isAnonymity;
    private Object note;
    private Object reviewNote;
    private Object reviewTrueNote;
    private int recommend;
    private Object reviewTrueName;
    private Object reviewTrueDate;
    private int delCount;
    private Object reviewDate;
    private Object rewardId;
    private int accept;
    private Object topStartTime;
    private Object topEndTime;
    private int busConfigNum;
    private String topicPhoto;
    private Object programPhoto;
    private Object hotReply;
    private Object hotReplyGoodClick;
    private Object hotReplyId;
    /**
     * An int here, while RoadListInfo.Forum keeps userLevel as a String. Moving a value between
     * them needs String.valueOf or Integer.parseInt, and parseInt throws NumberFormatException on
     * text such as "" or "abc".
     */
    private int userLevel;
    private Object acceptReply;
    private Object acceptGoodClick;
    private Object acceptReplyId;
    private int isTips;
    private int adopt;
    private Object file;
    private Object files;
    private Object topicName;
    private Object appAcountName;
    private Object indexType;
    private Object portType;
    /**
     * A double here but a transient String in RoadListInfo.Forum, so copying between them needs
     * formatting or parsing.
     */
    private double distance;
    private Object time;
    private Object scope;
    private Object newDate;
    private Object firstDate;
    private Object lastDate;
    private Object delName;
    private Object delId;
    private Object reason;
    private Object order;
    private Object suggestion;
    private Object forumToUserinfoId;
    /**
     * A primitive boolean that defaults to false, while Forum.attention is a String.
     * programAttention is a separate flag with no link to this one.
     */
    private boolean attention;
    private String keyWord;
    private Object focus;
    private String searchType;
    private String coverUrl;
    private String pictureUrl;
    private String origin;
    private String introduction;
    private String compere;
    private String forumType;
    private boolean programAttention;
    private String background;
    /**
     * Held as a String, so any arithmetic needs parsing first; the caller must handle null and
     * non-numeric text.
     */
    private String forumCount;
    private String follow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    /**
     * Reads the public goodClickCount field, not showGoodClickCount. In RoadListInfo.Forum, by
     * contrast, getGoodClickCount reads the show-prefixed field.
     */
    public int getGoodClickCount() {
        return goodClickCount;
    }

    public void setGoodClickCount(int goodClickCount) {
        this.goodClickCount = goodClickCount;
    }

    public int getTrunCount() {
        return trunCount;
    }

    public void setTrunCount(int trunCount) {
        this.trunCount = trunCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored Object unchanged, or null if never set. For a numeric value, check
     * instanceof Number and then call doubleValue().
     */
    public Object getLongitude() {
        return longitude;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public Object getLatitude() {
        return latitude;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public Object getLocationName() {
        return locationName;
    }

    public void setLocationName(Object locationName) {
        this.locationName = locationName;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the same field as isDelete(), so the two always agree.
     */
    public boolean isIsDelete() {
        return isDelete;
    }

    /**
     * Writes the same field as setDelete, so the last call through either one wins.
     */
    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public int getShowGoodClickCount() {
        return showGoodClickCount;
    }

    public void setShowGoodClickCount(int showGoodClickCount) {
        this.showGoodClickCount = showGoodClickCount;
    }

    public int getShowTrunCount() {
        return showTrunCount;
    }

    public void setShowTrunCount(int showTrunCount) {
        this.showTrunCount = showTrunCount;
    }

    public int getShowCommentCount() {
        return showCommentCount;
    }

    public void setShowCommentCount(int showCommentCount) {
        this.showCommentCount = showCommentCount;
    }

    public int getShowClickCount() {
        return showClickCount;
    }

    public void setShowClickCount(int showClickCount) {
        this.showClickCount = showClickCount;
    }

    public int getShowShareCount() {
        return showShareCount;
    }

    public void setShowShareCount(int showShareCount) {
        this.showShareCount = showShareCount;
    }

    public int getStick() {
        return stick;
    }

    public void setStick(int stick) {
        this.stick = stick;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getAppAccountId() {
        return appAccountId;
    }

    public void setAppAccountId(String appAccountId) {
        this.appAccountId = appAccountId;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public Object getProgramName() {
        return programName;
    }

    public void setProgramName(Object programName) {
        this.programName = programName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    /**
     * Stored separately from hot; no code here keeps the two ints in step.
     */
    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public String getAppUsername() {
        return appUsername;
    }

    public void setAppUsername(String appUsername) {
        this.appUsername = appUsername;
    }

    /**
     * Not computed from content: whatever was set is returned. For example, if content is "abc"
     * and setWordCount was never called, the result is 0.
     */
    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * Stored as an int with no range check, so any value set is kept as is.
     */
    public int getIsAnonymity() {
        return isAnonymity;
    }

    public void setIsAnonymity(int isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public Object getReviewNote() {
        return reviewNote;
    }

    public void setReviewNote(Object reviewNote) {
        this.reviewNote = reviewNote;
    }

    public Object getReviewTrueNote() {
        return reviewTrueNote;
    }

    public void setReviewTrueNote(Object reviewTrueNote) {
        this.reviewTrueNote = reviewTrueNote;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public Object getReviewTrueName() {
        return reviewTrueName;
    }

    public void setReviewTrueName(Object reviewTrueName) {
        this.reviewTrueName = reviewTrueName;
    }

    public Object getReviewTrueDate() {
        return reviewTrueDate;
    }

    public void setReviewTrueDate(Object reviewTrueDate) {
        this.reviewTrueDate = reviewTrueDate;
    }

    public int getDelCount() {
        return delCount;
    }

    public void setDelCount(int delCount) {
        this.delCount = delCount;
    }

    public Object getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(Object reviewDate) {
        this.reviewDate = reviewDate;
    }

    public Object getRewardId() {
        return rewardId;
    }

    public void setRewardId(Object rewardId) {
        this.rewardId = rewardId;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public Object getTopStartTime() {
        return topStartTime;
    }

    public void setTopStartTime(Object topStartTime) {
        this.topStartTime = topStartTime;
    }

    public Object getTopEndTime() {
        return topEndTime;
    }

    public void setTopEndTime(Object topEndTime) {
        this.topEndTime = topEndTime;
    }

    public int getBusConfigNum() {
        return busConfigNum;
    }

    public void setBusConfigNum(int busConfigNum) {
        this.busConfigNum = busConfigNum;
    }

    public String getTopicPhoto() {
        return topicPhoto;
    }

    public void setTopicPhoto(String topicPhoto) {
        this.topicPhoto = topicPhoto;
    }

    public Object getProgramPhoto() {
        return programPhoto;
    }

    public void setProgramPhoto(Object programPhoto) {
        this.programPhoto = programPhoto;
    }

    /**
     * hotReply is Object here but a String in RoadListInfo.Forum. String.valueOf turns it into
     * text, but it yields "null" for a null reference.
     */
    public Object getHotReply() {
        return hotReply;
    }

    public void setHotReply(Object hotReply) {
        this.hotReply = hotReply;
    }

    /**
     * Object here, although Forum keeps the same-named value as an int. Casting a null to Integer
     * and then unboxing it to int throws NullPointerException.
     */
    public Object getHotReplyGoodClick() {
        return hotReplyGoodClick;
    }

    public void setHotReplyGoodClick(Object hotReplyGoodClick) {
        this.hotReplyGoodClick = hotReplyGoodClick;
    }

    public Object getHotReplyId() {
        return hotReplyId;
    }

    public void setHotReplyId(Object hotReplyId) {
        this.hotReplyId = hotReplyId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public Object getAcceptReply() {
        return acceptReply;
    }

    public void setAcceptReply(Object acceptReply) {
        this.acceptReply = acceptReply;
    }

    public Object getAcceptGoodClick() {
        return acceptGoodClick;
    }

    public void setAcceptGoodClick(Object acceptGoodClick) {
        this.acceptGoodClick = acceptGoodClick;
    }

    public Object getAcceptReplyId() {
        return acceptReplyId;
    }

    public void setAcceptReplyId(Object acceptReplyId) {
        this.acceptReplyId = acceptReplyId;
    }

    public int getIsTips() {
        return isTips;
    }

    public void setIsTips(int isTips) {
        this.isTips = isTips;
    }

    public int getAdopt() {
        return adopt;
    }

    public void setAdopt(int adopt) {
        this.adopt = adopt;
    }

    public Object getFile() {
        return file;
    }

    public void setFile(Object file) {
        this.file = file;
    }

    /**
     * file and files are both plain Object with no link between them; setting one leaves the other
     * as it was.
     */
    public Object getFiles() {
        return files;
    }

    public void setFiles(Object files) {
        this.files = files;
    }

    public Object getTopicName() {
        return topicName;
    }

    public void setTopicName(Object topicName) {
        this.topicName = topicName;
    }

    public Object getAppAcountName() {
        return appAcountName;
    }

    public void setAppAcountName(Object appAcountName) {
        this.appAcountName = appAcountName;
    }

    public Object getIndexType() {
        return indexType;
    }

    public void setIndexType(Object indexType) {
        this.indexType = indexType;
    }

    public Object getPortType() {
        return portType;
    }

    public void setPortType(Object portType) {
        this.portType = portType;
    }

    /**
     * Returns 0.0 when distance was never set, so a zero result does not prove the item is at the
     * same point.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Object getTime() {
        return time;
    }

    public void setTime(Object time) {
        this.time = time;
    }

    public Object getScope() {
        return scope;
    }

    public void setScope(Object scope) {
        this.scope = scope;
    }

    public Object getNewDate() {
        return newDate;
    }

    public void setNewDate(Object newDate) {
        this.newDate = newDate;
    }

    public Object getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(Object firstDate) {
        this.firstDate = firstDate;
    }

    public Object getLastDate() {
        return lastDate;
    }

    public void setLastDate(Object lastDate) {
        this.lastDate = lastDate;
    }

    public Object getDelName() {
        return delName;
    }

    public void setDelName(Object delName) {
        this.delName = delName;
    }

    public Object getDelId() {
        return delId;
    }

    public void setDelId(Object delId) {
        this.delId = delId;
    }

    public Object getReason() {
        return reason;
    }

    public void setReason(Object reason) {
        this.reason = reason;
    }

    public Object getOrder() {
        return order;
    }

    public void setOrder(Object order) {
        this.order = order;
    }

    public Object getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(Object suggestion) {
        this.suggestion = suggestion;
    }

    public Object getForumToUserinfoId() {
        return forumToUserinfoId;
    }

    public void setForumToUserinfoId(Object forumToUserinfoId) {
        this.forumToUserinfoId = forumToUserinfoId;
    }

    /**
     * Returns false when never set, the same as an explicit false.
     */
    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * focus is Object here but a String in RoadListInfo.Forum. Compare it with Objects.equals or a
     * type check, because it may be null or a non-String value.
     */
    public Object getFocus() {
        return focus;
    }

    public void setFocus(Object focus) {
        this.focus = focus;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * Reads the same field as isIsDelete.
     */
    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Writes the same field as setIsDelete.
     */
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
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

    /**
     * A String, the same type as RoadListInfo.Forum.forumType. Compare with equals rather than ==,
     * because two equal strings need not be the same object.
     */
    public String getForumType() {
        return forumType;
    }

    public void setForumType(String forumType) {
        this.forumType = forumType;
    }

    /**
     * Independent of attention; setting one never changes the other.
     */
    public boolean isProgramAttention() {
        return programAttention;
    }

    public void setProgramAttention(boolean programAttention) {
        this.programAttention = programAttention;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Returns the stored text as is; nothing checks that it is numeric or agrees with any other
     * count.
     */
    public String getForumCount() {
        return forumCount;
    }

    public void setForumCount(String forumCount) {
        this.forumCount = forumCount;
    }

    /**
     * follow is a String, distinct from the boolean attention and programAttention fields; no
     * method here derives any of them from the others.
     */
    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
