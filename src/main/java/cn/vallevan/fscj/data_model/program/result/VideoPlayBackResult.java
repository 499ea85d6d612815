/*
 * Describes one recorded live broadcast for playback and inherits comment, thumb, share,
 * collection and view statistics from VideoPlayStatisticsResult. It holds room and record IDs,
 * names, host and anchor, cover, URL, start and end times, and like and collection counts. Two
 * getters build display text: getLiveRecordCompletion joins the prefix and the title, and
 * getTimeIntervalFormat turns the start and end strings into a compact range. recordLikeCount and
 * recordCollectionCount are separate fields from the inherited thumbCount and collectionCount.
 */
package cn.vallevan.fscj.data_model.program.result;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;
import java.util.Date;

public class VideoPlayBackResult extends VideoPlayStatisticsResult implements Serializable {

    private String id;                  //回顾id
    private String roomId;              //直播录播 房间id
    private String topicName;           //栏目名称
    private String programName;         //节目名称
    private String duration;
    private String startTime;           //直播开始时间
    private String endTime;             //直播结束时间
    private int recordLikeCount;        //点赞数量
    private int recordCollectionCount;  //收藏数量

    private String hostName;
    private String avatar;
    private String recordUrl;
    private String liveTitlePrefix;
    private String liveTitle;           //直播描述
    private String anchorName;          //主播名称
    private String liveCover;           //图片封面
    private int visibleType;             //可见类型

    /**
     * The class has no setter for avatar.
     */
    public String getAvatar() {
        return avatar;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLiveTitlePrefix(String liveTitlePrefix) {
        this.liveTitlePrefix = liveTitlePrefix;
    }

    /**
     * Plain concatenation with no separator; a null prefix or title becomes the text null in the
     * result.
     */
    public String getLiveRecordCompletion() {
        return liveTitlePrefix + liveTitle;
    }

    /**
     * 格式为 yyyy-MM-dd HH:mm，同一天的结束时间只显示 HH:mm
     *
     * @return 时间区间文本，起止时间为空时返回空串
     */
    public String getTimeIntervalFormat() {
        // isTrimEmpty treats null, empty and whitespace-only strings as missing, so any of these
        // at either end gives an empty result.
        if (StringUtils.isTrimEmpty(startTime) || StringUtils.isTrimEmpty(endTime)) {
            return "";
        } else {
            // Parses with the TimeUtils default pattern, which in that library is yyyy-MM-dd
            // HH:mm:ss.
            Date startDate = TimeUtils.string2Date(startTime);
            Date endDate = TimeUtils.string2Date(endTime);

            // startDay serves only as a prefix for testing whether the end falls on the same
            // calendar day.
            String startDay = TimeUtils.date2String(startDate, "yyyy-MM-dd");
            String startTimeInterval = TimeUtils.date2String(startDate, "yyyy-MM-dd HH:mm");
            String EtimeInterval = TimeUtils.date2String(endDate, "yyyy-MM-dd HH:mm");
            // Equal at minute precision, for example 2020-08-27 18:36:10 to 18:36:50, gives just
            // 2020-08-27 18:36 with no range.
            if (startTimeInterval.equals(EtimeInterval)) {
                return startTimeInterval;
            } else if (EtimeInterval.startsWith(startDay)) {
                return String.format("%s - %s", startTimeInterval, TimeUtils.date2String(endDate, "HH:mm"));
            } else {
                // Different days keep the full end, so 2020-08-27 23:00:00 to 2020-08-28 01:00:00
                // gives 2020-08-27 23:00 - 2020-08-28 01:00.
                return String.format("%s - %s", startTimeInterval, EtimeInterval);
            }
        }
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * Negative collection counts read as 0.
     */
    public int getRecordCollectionCount() {
        return recordCollectionCount >= 0 ? recordCollectionCount : 0;
    }

    public void setRecordCollectionCount(int recordCollectionCount) {
        this.recordCollectionCount = recordCollectionCount;
    }


    /**
     * Negative like counts read as 0.
     */
    public int getRecordLikeCount() {
        return recordLikeCount >= 0 ? recordLikeCount : 0;
    }

    public void setRecordLikeCount(int recordLikeCount) {
        this.recordLikeCount = recordLikeCount;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Returned raw with no clamp or range check.
     */
    public int getVisibleType() {
        return visibleType;
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
    }
}
