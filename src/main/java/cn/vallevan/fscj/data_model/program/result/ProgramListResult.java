/*
 * Describes one program slot in a schedule list: IDs, names, artwork, broadcast signal, host,
 * start and end times, listen count and live rooms. Several getters derive values instead of
 * returning fields. The play state is mapped from the numeric status, the time bucket is joined
 * from startTime and endTime, and the subscribed flag is looked up by programId in
 * UserInteractionInfoManager. Live status depends on whether the room list has entries, and
 * isSelect is plain mutable state set only through setSelect.
 */
package cn.vallevan.fscj.data_model.program.result;

import cn.bravalin.module_config.ProgramPlayState;
import cn.vallevan.fscj.base.entity.BaseMultiItemBean;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.data_model.live.LiveRoomBean;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目 列表
 */

public class ProgramListResult extends BaseMultiItemBean implements Serializable {

    private String programId;             // 栏目ID
    private String topicId;               // 话题ID
    private String topicName;             // 话题名称
    private String programName;           // 栏目名称
    private String logoUrl;               // 栏目logo
    private String pictureUrl;            // 配图
    private String sowingUrl;             // 栏目播出信号
    private String schedulId;             // 排期ID
    private int status;                   // 状态 10:已播放  20:正在播放
    private String startTime;             // 栏目 开始播出时间
    private String endTime;               // 栏目 结束播出时间
    private String compereId;             // 主持人Id
    private String compereName;           // 主持人名称
    private List<LiveRoomBean> liveRoomVOs;       // 直播间列表，非空即正在直播
    private String programTimeBucket;
    private boolean isSelect;
    private int listenCount ;

    public String getProgramId() {
        return programId;
    }


    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * Maps status 10 to ALREADY_PLAY and 20 to NOW_PLAY. The int default 0, used when status is
     * never set, and any other code fall through to NOT_PLAY.
     */
    public ProgramPlayState getProgramState() {
        if (status == 10) {
            return ProgramPlayState.ALREADY_PLAY;
        } else if (status == 20) {
            return ProgramPlayState.NOW_PLAY;
        } else {
            return ProgramPlayState.NOT_PLAY;
        }
    }

    /**
     * Builds the text from startTime and endTime, not from the programTimeBucket field: 08:00 and
     * 09:00 give 08:00-09:00. If either value is null or empty, the result is an empty string.
     */
    public String getProgramTimeBucket() {
        return StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime) ? "" : String.format("%s-%s", startTime, endTime);
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getCompereName() {
        return compereName;
    }

    public void setCompereName(String compereName) {
        this.compereName = compereName;
    }

    public String getCompereId() {
        return compereId;
    }

    public void setCompereId(String compereId) {
        this.compereId = compereId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Not stored on the item: each call asks the UserInteractionInfoManager singleton, so the
     * answer follows that manager's state and can differ between calls on the same object.
     */
    public boolean isSubscibe() {
        return UserInteractionInfoManager.getInstance().isSubscription(programId);
    }

    /**
     * Negative listen counts read as 0; the raw value stays in the field.
     */
    public int getListenCount() {
        return listenCount >=0 ? listenCount : 0;
    }

    public void setListenCount(int listenCount) {
        this.listenCount = listenCount;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSchedulId() {
        return schedulId;
    }

    public String getSowingUrl() {
        return sowingUrl;
    }

    public void setSowingUrl(String sowingUrl) {
        this.sowingUrl = sowingUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns the live room list as held, which may be null; isLiveNow handles that case.
     */
    public List<LiveRoomBean> getLiveRoomVO() {
        return liveRoomVOs;
    }

    /**
     * True only when the list is non-null and has at least one room, so null and empty lists both
     * mean not live.
     */
    public boolean isLiveNow() {
        return liveRoomVOs != null && !liveRoomVOs.isEmpty();
    }

    /**
     * Returns true for every item, regardless of any field.
     */
    public boolean isFullScreenLive() {
        return true;
    }


}
