/*
 * Holds one post row for list and detail screens, filled from server data, and derives the display
 * state the views read: which row layout to use, whether counts and icons show, and the current
 * user's like and attention state. getItemType picks the layout from postsPageType, the
 * interspersed marker and any attached vote, activity or topic content, so setPostsPageType must
 * run before getItemType or isVoteOrPkType is called. setDistance reads lnglat and the current
 * location from CjUserInfoManager and stores kilometres, which getDistance and isVisibleDistance
 * later read. clone makes a deep copy by serializing through byte streams, which is why the nested
 * beans are Serializable too.
 */
package cn.vallevan.fscj.data_model.information.posts.result;

import android.text.TextUtils;
import android.view.View;

import cn.bravalin.module_base.utils.FormatStringUtil;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.FileType;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.base.manager.CjUserInfoManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.information.comment.BaseTagListBean;
import cn.vallevan.fscj.data_model.information.comment.CommentBean;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.data_model.vote.result.VoteListResult;
import cn.vallevan.fscj.data_model.vote.result.VoteListResultCopy;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostsListResult extends BaseTagListBean implements Serializable, Cloneable {

    /**
     * Must be set before getItemType, which calls isPostsDetail on it first and throws
     * NullPointerException while it is null.
     */
    private PageType postsPageType;
    private String address;
    private int anonymousFlag;
    private List<VoteListResultCopy> appVoteListVOList;
    private String endTime;
    private String phone;
    private String content;
    private String postTime;
    private String postUserAvatar;
    private String postUserId;
    private String postUserNickname;
    private String forumId;
    private int commentCount;
    private int goodClickCount;

    /**
     * Kilometres, written by both setDistance methods and read by getDistance and
     * isVisibleDistance.
     */
    private double distance;
    private String lnglat;
    private String programId;
    private boolean winPrizeFlag;
    private int resourceType;
    private String resourceUrl;
    private int status;
    private int trunCount;

    /**
     * The four flags start at 1 so that isTrunFlag, isGoodClickFlag, isCommentFlag and isReplyFlag
     * return true until a setter stores another value; any value other than 1 reads as false.
     */
    private int trunFlag = 1;
    private int goodClickFlag = 1;
    private int commentFlag = 1;
    private int replyFlag = 1;
    private boolean hotFlag;
    private String logoUrl;

    private String icon;
    private String title;

    private String headFrameUrl;
    private CommentBean comment;
    private String ipPosition;

    /** 该条数据是否是插入的新的专项数据 */
    private boolean isInterspersed;
    private boolean isClickComment;

    private List<ActivityPublicityListVOListBean> activityPublicityListVOList;

    /**
     * Users who liked the post; isClickGood scans it for the current user id and setClickGood
     * appends to it, creating the list when it is null.
     */
    private List<ClickGoodBean> thumbList;
    private int focusFlag;
    private List<TopicPublicityListVOListBean> topicPublicityListVOList;

    private TopicListItemBean topicDetailVO;
    private VoteListResult voteListResult;

    /**
     * Checks run in a fixed order: page type first, then interspersed extras, then media. For
     * example, on a page that is neither detail nor my-posts, an interspersed item with no vote,
     * an empty activity list and a two-element topic list returns 4; a plain item whose
     * getFileType is non-null but whose resourceUrl is empty returns 0.
     */
    @Override
    public int getItemType() {
        if (postsPageType.isPostsDetail()) {

            // On detail pages an attached vote takes precedence over the plain detail layout; isPk
            // chooses between 8 and 7.
            if (voteListResult != null) {
                return voteListResult.isPk() ? 8 : 7;
            }

            return 2;
        } else if (postsPageType == PageType.PAGE_TYPE_MY_POSTS) {
            return 6;
        }

        // Only items marked with setInterspersed(true) are checked for vote, activity and topic
        // content, and an empty list counts as absent.
        if (isInterspersed) {

            if (voteListResult != null) {
                return voteListResult.isPk() ? 8 : 7;
            }

            if (activityPublicityListVOList != null && !activityPublicityListVOList.isEmpty()) {
                return 5;
            }

            if (topicPublicityListVOList != null && !topicPublicityListVOList.isEmpty()) {
                return 4;
            }
        }

        // Returns 1 only when resourceType maps to a FileType and resourceUrl is non-empty;
        // otherwise 0.
        return getFileType() == null || StringUtils.isEmpty(resourceUrl) ? 0 : 1;
    }

    public void setInterspersed(boolean interspersed) {
        isInterspersed = interspersed;
    }

    public boolean isInterspersed() {
        return isInterspersed;
    }

    /**
     * False when there are no topic details; otherwise the answer comes from
     * UserInteractionInfoManager by topic id, not from focusFlag.
     */
    public boolean isAttention() {
        return topicDetailVO != null && UserInteractionInfoManager.getInstance().isAttention(topicDetailVO.getTopicId());
    }

    public PageType getPostsPageType() {
        return postsPageType;
    }

    public void setPostsPageType(PageType postsPageType) {
        this.postsPageType = postsPageType;
    }

    /**
     * Compares the id stored under "userId" in CjSpUtils with postUserId and returns View.VISIBLE
     * or View.GONE; an empty or missing stored id gives GONE.
     */
    public int isShowDeletePostsIcon() {
        String curUserId = CjSpUtils.getString("userId");
        return !TextUtils.isEmpty(curUserId) && curUserId.equals(postUserId) ? View.VISIBLE : View.GONE;
    }

    public void setPostUserId(String postUserId) {
        this.postUserId = postUserId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the same field as getTopicDetailVO.
     */
    public TopicListItemBean getTopicDetail() {
        return topicDetailVO;
    }

    public void setTopicDetailVO(TopicListItemBean topicDetailVO) {
        this.topicDetailVO = topicDetailVO;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAnonymousFlag() {
        return anonymousFlag == 1;
    }

    /**
     * A negative stored count reads as 0, while the setters keep the raw value; the same clamp
     * applies to the like and turn counts.
     */
    public int getCommentCount() {
        return commentCount < 0 ? 0 : commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getForumId() {
        return forumId;
    }

    public int getGoodClickCount() {
        return goodClickCount < 0 ? 0 : goodClickCount;
    }

    public void setGoodClickCount(int goodClickCount) {
        this.goodClickCount = goodClickCount;
    }

    public String getLnglat() {
        return lnglat;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getPostUserAvatar() {
        return postUserAvatar;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public String getPostUserNickname() {
        return postUserNickname;
    }

    /**
     * getItemType treats a null result here as a post without media.
     */
    public FileType getFileType() {
        return FileType.getFileType(resourceType);
    }

    /**
     * True only for resourceType 20; unlike getFileType it does not go through FileType.
     */
    public boolean isVideoType() {
        return resourceType == 20;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getTrunCount() {
        return trunCount < 0 ? 0 : trunCount;
    }

    public void setTrunCount(int trunCount) {
        this.trunCount = trunCount;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setLnglat(String lnglat) {
        this.lnglat = lnglat;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setPostUserAvatar(String postUserAvatar) {
        this.postUserAvatar = postUserAvatar;
    }

    public void setPostUserNickname(String postUserNickname) {
        this.postUserNickname = postUserNickname;
    }

    /**
     * The Double argument is unboxed, so passing null throws NullPointerException; the no-argument
     * setDistance computes the value instead.
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrunFlag(int trunFlag) {
        this.trunFlag = trunFlag;
    }

    public void setFocusFlag(int focusFlag) {
        this.focusFlag = focusFlag;
    }

    public void setGoodClickFlag(int goodClickFlag) {
        this.goodClickFlag = goodClickFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public void setReplyFlag(int replyFlag) {
        this.replyFlag = replyFlag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public void setThumbList(List<ClickGoodBean> thumbList) {
        this.thumbList = thumbList;
    }

    public void setWinPrizeFlag(boolean winPrizeFlag) {
        this.winPrizeFlag = winPrizeFlag;
    }

    public void setHotFlag(boolean hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getIpPosition() {
        return ipPosition;
    }

    /**
     * Expects lnglat as "longitude,latitude". Resets distance to 0 when the current location is
     * missing or not positive, when lnglat is empty or contains "undefined", when parsing throws,
     * or when logging throws.
     */
    public void setDistance() {
        double desLatitude = 0.0, desLongitude = 0.0;
        try {
            LocationBean curLocationBean = CjUserInfoManager.getInstance().getCurLocationBean();
            if (curLocationBean == null || StringUtils.isEmpty(lnglat) || lnglat.contains("undefined") ||
                    !(curLocationBean.getLatitude() > 0) || !(curLocationBean.getLongitude() > 0)) {
                distance = 0;
                return;
            }

            // Without a comma the method returns and leaves distance as it was. A string such as
            // "113.2," splits into one element, so reading index 1 throws and the catch sets 0.
            String[] lnglatArr = lnglat.contains(",") ? lnglat.split(",") : null;
            if (lnglatArr == null) {
                return;
            }

            // Index 1 is read as latitude and index 0 as longitude.
            desLatitude = Double.parseDouble(lnglatArr[1]);
            desLongitude = Double.parseDouble(lnglatArr[0]);

            // Non-positive target coordinates skip the calculation and also leave the previous
            // distance in place.
            if (desLatitude > 0 && desLongitude > 0) {
                LatLng desLatLng = new LatLng(desLatitude, desLongitude);

                // distanceBetween returns metres; for example, 1234 m becomes 12.34, rounds to 12,
                // then divides to 1.2 km.
                double disValue = TencentLocationUtils.distanceBetween(curLocationBean.getLatitude(), curLocationBean.getLongitude(), desLatLng.latitude, desLatLng.longitude);

                // 米转换为公里，保留一位小数
                distance = Math.round(disValue / 100) / 10d;
                // A short non-zero distance rounds to 0.0, for example 40 m gives round(0.4) = 0;
                // it is raised to 0.01 so isVisibleDistance still reports it.
                if (disValue > 0 && distance <= 0) {
                    distance = 0.01;
                }
            }
        } catch (Exception e) {
            CjLog.e(e);
            distance = 0;
            return;
        }

        // The log call has its own try: if it throws, the computed distance is discarded and set
        // to 0.
        try {
            CjLog.i("sendLat:" + desLatitude, "sendLng:" + desLongitude, "distance:" + distance);
        } catch (Exception e) {
            CjLog.e(e);
            distance = 0;
        }
    }

    /**
     * False after any reset to 0 in setDistance and for a distance never set.
     */
    public boolean isVisibleDistance() {
        return distance > 0;
    }

    /**
     * Appends "km" to FormatStringUtil's rendering of distance; it does not check
     * isVisibleDistance, so it returns text even when distance is 0.
     */
    public String getDistance() {
        return FormatStringUtil.value2NoMoreThanTwoDigits(distance) + "km";
    }

    public void setAppVoteListVOList(List<VoteListResultCopy> appVoteListVOList) {
        this.appVoteListVOList = appVoteListVOList;
    }

    public List<VoteListResultCopy> getAppVoteListVOList() {
        return appVoteListVOList;
    }

    public VoteListResult getVoteListResult() {
        return voteListResult;
    }

    public void setVoteListResult(VoteListResult voteListResult) {
        this.voteListResult = voteListResult;
    }

    public List<ActivityPublicityListVOListBean> getActivityPublicityListVOList() {
        return activityPublicityListVOList;
    }

    public void setActivityPublicityListVOList(List<ActivityPublicityListVOListBean> activityPublicityListVOList) {
        this.activityPublicityListVOList = activityPublicityListVOList;
    }

    public int getFocusFlag() {
        return focusFlag;
    }

    public List<TopicPublicityListVOListBean> getTopicPublicityListVOList() {
        return topicPublicityListVOList;
    }

    public void setTopicPublicityListVOList(List<TopicPublicityListVOListBean> topicPublicityListVOList) {
        this.topicPublicityListVOList = topicPublicityListVOList;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean isWinPrizeFlag() {
        return winPrizeFlag;
    }

    public boolean isHotFlag() {
        return hotFlag;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public boolean isTrunFlag() {
        return trunFlag == 1;
    }

    public boolean isGoodClickFlag() {
        return goodClickFlag == 1;
    }

    public boolean isCommentFlag() {
        return commentFlag == 1;
    }

    public boolean isReplyFlag() {
        // Logs the raw value on every call.
        CjLog.i("replyFlag:" + replyFlag);
        return replyFlag == 1;
    }

    public TopicListItemBean getTopicDetailVO() {
        return topicDetailVO;
    }

    /**
     * Linear scan of thumbList that returns false when the list is null or empty, or when
     * UserInfoCacheManager has no user id.
     */
    public boolean isClickGood() {
        if (thumbList != null && !thumbList.isEmpty()) {
            for (ClickGoodBean clickGoodBean : thumbList) {
                String curUserId = UserInfoCacheManager.getUserId();
                if (curUserId != null && curUserId.equals(clickGoodBean.getUserId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only adds: true appends one entry for the current user unless isClickGood already finds one,
     * so repeated calls create no duplicate; false changes nothing beyond creating an empty list
     * when it was null. goodClickCount is left alone and is raised separately by
     * setGoodClickSuccess.
     */
    public void setClickGood(boolean clickGood) {
        if (thumbList == null) {
            thumbList = new ArrayList<>();
        }

        if (clickGood) {
            String curUserId = UserInfoCacheManager.getUserId();
            if (!isClickGood() && curUserId != null) {
                ClickGoodBean clickGoodBean = new ClickGoodBean();
                clickGoodBean.setUserId(curUserId);

                thumbList.add(clickGoodBean);
            }
        }
    }

    /**
     * Increments the raw field, so a stored count of -1 becomes 0.
     */
    public void setGoodClickSuccess() {
        goodClickCount++;
    }

    public String getIcon() {
        // Anonymous posts yield an empty string; hasIdentityIcon checks the raw icon and ignores
        // anonymity.
        return anonymousFlag == 1 ? "" : icon;
    }

    public boolean hasIdentityIcon() {
        return !StringUtils.isEmpty(icon);
    }

    /**
     * Stick state is kept in status: setTopStickState writes 20 or 10, and only 20 reads as top.
     */
    public boolean isTopStickState() {
        return status == 20;
    }

    public boolean isHotStickState() {
        return hotFlag;
    }

    public void setTopStickState(boolean isTopStickState) {
        status = isTopStickState ? 20 : 10;
    }

    public void setHotStickState(boolean isHotStick) {
        hotFlag = isHotStick;
    }

    /**
     * False when there is no comment.
     */
    public boolean hasHotComment() {
        return comment != null && comment.getHotCommentFlag();
    }

    public CommentBean getComment() {
        return comment;
    }

    /**
     * Deep copy through Java serialization, so every object reachable from the fields must be
     * Serializable. Any failure, including NotSerializableException, is printed and replaced by a
     * new PostsListResult with default field values, so the result is never null.
     */
    @Override
    public PostsListResult clone() {
        PostsListResult cloneBean = null;
        try {
            // 写入字节流
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(this);

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cloneBean = (PostsListResult) objectInputStream.readObject();

        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            cloneBean = new PostsListResult();
        }

        return cloneBean;
    }

    public boolean isClickComment() {
        return isClickComment;
    }

    public void setClickComment(boolean clickComment) {
        isClickComment = clickComment;
    }

    /**
     * Calls getItemType twice, so the same postsPageType precondition applies.
     */
    public boolean isVoteOrPkType() {
        return getItemType() == 7 || getItemType() == 8;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }

    public void setHeadFrameUrl(String headFrameUrl) {
        this.headFrameUrl = headFrameUrl;
    }

    public String getProgramId() {
        return programId;
    }

    /**
     * Serializable so that the list held by the outer object survives clone's serialization round
     * trip.
     */
    public static class ActivityPublicityListVOListBean implements Serializable {
        private String activityPublicityId;
        private boolean androidFlag;
        private boolean appletFlag;
        private String avatar;
        private String createTime;
        private int hotLocation;
        private boolean iosFlag;
        private boolean nearbyFlag;
        private int nearbyLocation;
        private String title;
        private String url;

        public String getActivityPublicityId() {
            return activityPublicityId;
        }

        public void setActivityPublicityId(String activityPublicityId) {
            this.activityPublicityId = activityPublicityId;
        }

        public boolean isAndroidFlag() {
            return androidFlag;
        }

        public void setAndroidFlag(boolean androidFlag) {
            this.androidFlag = androidFlag;
        }

        public boolean isAppletFlag() {
            return appletFlag;
        }

        public void setAppletFlag(boolean appletFlag) {
            this.appletFlag = appletFlag;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getHotLocation() {
            return hotLocation;
        }

        public void setHotLocation(int hotLocation) {
            this.hotLocation = hotLocation;
        }

        public boolean isIosFlag() {
            return iosFlag;
        }

        public void setIosFlag(boolean iosFlag) {
            this.iosFlag = iosFlag;
        }

        public boolean isNearbyFlag() {
            return nearbyFlag;
        }

        public void setNearbyFlag(boolean nearbyFlag) {
            this.nearbyFlag = nearbyFlag;
        }

        public int getNearbyLocation() {
            return nearbyLocation;
        }

        public void setNearbyLocation(int nearbyLocation) {
            this.nearbyLocation = nearbyLocation;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Serializable for the same clone round trip as the activity bean.
     */
    public static class TopicPublicityListVOListBean implements Serializable {
        private boolean androidFlag;
        private boolean appletFlag;
        private String createTime;
        /** 是否关注了 */
        private String follow;
        /** 是否热门 */
        private boolean hotFlag;
        private int hotLocation;
        private boolean iosFlag;
        private boolean nearbyFlag;
        private int nearbyLocation;
        private String title;
        private String topicAvatar;
        private String topicId;
        private String topicName;
        private String topicPublicityId;

        /** 是否关注 */
        private boolean focusFlag = true;

        /**
         * focusFlag starts true and no setter in this class changes it.
         */
        public boolean isFocusFlag() {
            return focusFlag;
        }

        public boolean isAndroidFlag() {
            return androidFlag;
        }

        public void setAndroidFlag(boolean androidFlag) {
            this.androidFlag = androidFlag;
        }

        public boolean isAppletFlag() {
            return appletFlag;
        }

        public void setAppletFlag(boolean appletFlag) {
            this.appletFlag = appletFlag;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isHotFlag() {
            return hotFlag;
        }

        public void setHotFlag(boolean hotFlag) {
            this.hotFlag = hotFlag;
        }

        public int getHotLocation() {
            return hotLocation;
        }

        public void setHotLocation(int hotLocation) {
            this.hotLocation = hotLocation;
        }

        public boolean isIosFlag() {
            return iosFlag;
        }

        public void setIosFlag(boolean iosFlag) {
            this.iosFlag = iosFlag;
        }

        public boolean isNearbyFlag() {
            return nearbyFlag;
        }

        public void setNearbyFlag(boolean nearbyFlag) {
            this.nearbyFlag = nearbyFlag;
        }

        public int getNearbyLocation() {
            return nearbyLocation;
        }

        public void setNearbyLocation(int nearbyLocation) {
            this.nearbyLocation = nearbyLocation;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTopicAvatar() {
            return topicAvatar;
        }

        public void setTopicAvatar(String topicAvatar) {
            this.topicAvatar = topicAvatar;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getTopicPublicityId() {
            return topicPublicityId;
        }

        public void setTopicPublicityId(String topicPublicityId) {
            this.topicPublicityId = topicPublicityId;
        }

        public String getFollow() {
            return follow;
        }

        /**
         * Queries UserInteractionInfoManager with topicId on each call, independent of follow and
         * focusFlag.
         */
        public boolean isAttention() {
            return UserInteractionInfoManager.getInstance().isAttention(getTopicId());
        }
    }
}
