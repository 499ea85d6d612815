/*
 * Holds one row of a multi-type list. The outer object carries a layout type code and some
 * display-only state, and wraps a Forum post and a Reward as nested objects. It implements the
 * adapter library's MultiItemEntity, so a multi-item adapter calls getItemType to choose the
 * layout for the row. setItemType must therefore be given one of the TYPE_ constants before the
 * row reaches the adapter. Forum and Reward are inner, non-static classes, so each instance is
 * tied to an enclosing RoadListInfo. The accessors store and return values as given, with no
 * validation, and null passes through unchanged.
 */
package cn.vallevan.fscj.ui.home.bean;

import cn.vallevan.fscj.model.UserViewInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RoadListInfo implements MultiItemEntity {
    /**
     * The type codes are compared only by value and are all distinct. TYPE_ONE_SIZE (4443) and
     * TYPE_First (4444) differ by one, so a new code must be checked against every existing one,
     * not just the round values.
     */
    public static final int TYPE_Road_Official = 1111;
    public static final int TYPE_Road_QuestionAnswers = 2222;
    public static final int TYPE_Road_Broke_News = 3333;
    public static final int TYPE_First = 4444;
    public static final int TYPE_ONE_SIZE = 4443;
    public static final int TYPE_Center = 5555;
    public static final int TYPE_End = 6666;
    private Forum forum;
    private Reward reward;
    /**
     * Marked transient, like the four fields after it, so Java serialization and mappers that
     * honour the modifier skip it. It starts at 0, which matches no TYPE_ constant, until
     * setItemType runs.
     */
    private transient int itemType;
    private transient long countDownTime;  // 倒计时
    private transient int groupPositon;
    private transient String headDate;
    private transient String issueTimeStr;
    /**
     * Not transient, so unlike the fields above it is carried in serialized form; it is false
     * until set.
     */
    private boolean clickLike = false;

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public int getGroupPositon() {
        return groupPositon;
    }

    public void setGroupPositon(int groupPositon) {
        this.groupPositon = groupPositon;
    }

    public String getHeadDate() {
        return headDate;
    }

    public void setHeadDate(String headDate) {
        this.headDate = headDate;
    }

    public String getIssueTimeStr() {
        return issueTimeStr;
    }

    public void setIssueTimeStr(String issueTimeStr) {
        this.issueTimeStr = issueTimeStr;
    }

    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    /**
     * There is no setter, and nothing in this class assigns reward, so it stays null unless it is
     * filled by reflection-based field access; check for null before use.
     */
    public Reward getReward() {
        return reward;
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isClickLike() {
        return clickLike;
    }

    public void setClickLike(boolean clickLike) {
        this.clickLike = clickLike;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * An inner rather than static nested class, so an instance needs an enclosing RoadListInfo
     * (outer.new Forum()) and keeps a reference to it. Fields mix public and private, so the
     * public ones can be read or written directly without the accessors.
     */
    public class Forum {
        public String userInfoId;
        public String id;//主贴的id
        private String forumType;
        public String createDate;//发布时间
        public String attention;
        //主贴标题
        public String title;
        //主贴内容
        public String content;
        //主贴图片
        public String imgUrl;
        public List<UserViewInfo> imgUrlList;
        public String videoUrl;
        //发帖人的头像
        public String userPhoto;
        public String topicPhoto;
        //回复数量
        public int replyTotal;
        //转发数量
        public int trunCount;
        public String time;
        public String programName;
        public String hotReply;//评论
        public String subjectId;//话题id
        public String createName;//发帖人姓名
        //评论数量
        public int commentCount;
        public int hotReplyGoodClick;
        public int clickCount;
        public int showTrunCount;
        public int showGoodClickCount;
        public String focus;//已关注
        public int flag;
        //用户等级
        private String userLevel;
        public int shareCount;
        /**
         * 距离
         */
        private transient String distance;


        /**
         * The getter appears above its field, which Java allows. userTagUrl has no setter, so it
         * is assigned only through reflection or stays null; forumType is in the same position.
         */
        public String getUserTagUrl() {
            return userTagUrl;
        }


        /**
         * 用户标签
         */
        private String userTagUrl;

        /*经度*/
        private double longitude;
        /*纬度*/
        private double latitude;

        public String getForumType() {
            return forumType;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        /**
         * Latitude and longitude are primitive doubles, so an unset coordinate reads as 0.0 and
         * cannot be told apart from a real zero.
         */
        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public int getHotReplyGoodClick() {
            return hotReplyGoodClick;
        }

        public void setHotReplyGoodClick(int hotReplyGoodClick) {
            this.hotReplyGoodClick = hotReplyGoodClick;
        }

        public int getClickCount() {
            return clickCount;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }


        public String getFocus() {
            return focus;
        }

        public void setFocus(String focus) {
            this.focus = focus;
        }

        public String getTopicPhoto() {
            return topicPhoto;
        }

        public void setTopicPhoto(String topicPhoto) {
            this.topicPhoto = topicPhoto;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHotReply() {
            return hotReply;
        }

        public void setHotReply(String hotReply) {
            this.hotReply = hotReply;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getTrunCount() {
            return trunCount;
        }

        public void setTrunCount(int trunCount) {
            this.trunCount = trunCount;
        }

        public String getUserInfoId() {
            return userInfoId;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getShowTrunCount() {
            return showTrunCount;
        }

        public void setShowTrunCount(int showTrunCount) {
            this.showTrunCount = showTrunCount;
        }

        public int getReplyTotal() {
            return replyTotal;
        }

        public void setReplyTotal(int replyTotal) {
            this.replyTotal = replyTotal;
        }

        /**
         * Named for goodClickCount, but Forum has no such field: this pair reads and writes
         * showGoodClickCount, the same value as the public field.
         */
        public int getGoodClickCount() {
            return showGoodClickCount;
        }

        public void setGoodClickCount(int showGoodClickCount) {
            this.showGoodClickCount = showGoodClickCount;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public List<UserViewInfo> getImgUrlList() {
            return imgUrlList;
        }

        public void setImgUrlList(List<UserViewInfo> imgUrlList) {
            this.imgUrlList = imgUrlList;
        }

        /**
         * Returns true unconditionally; no field affects the result.
         */
        public boolean isSupported() {
            return true;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Also an inner class, bound to an enclosing RoadListInfo. All its fields are private, so they
     * are reached only through accessors or reflection.
     */
    public class Reward {

        private String endTime;
        private String forumId;
        private String id;
        /**
         * integral and timeType are ints that default to 0 when never assigned, so a 0 does not
         * show whether a value was supplied.
         */
        private int integral;
        private int timeType;
        private String userInfoId;

        /**
         * endTime has no setter, so it is assigned only through reflection or stays null.
         */
        public String getEndTime() {
            return endTime;
        }


        public String getForumId() {
            return forumId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getTimeType() {
            return timeType;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public String getUserInfoId() {
            return userInfoId;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }
    }
}
