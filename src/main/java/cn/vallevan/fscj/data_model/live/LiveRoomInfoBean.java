/*
 * Describes one live room: its identity, live type, status code, topic, title, introduction,
 * program, screen mode, bill URL and preview time. Two fields are stored as raw ints and converted
 * when accessed. liveType goes through LiveRoomType in both directions, and screenStatus reads as
 * full screen only when it equals 2. getRoomId falls back to id when roomId is empty, so callers
 * still get a room key when only id was filled.
 */
package cn.vallevan.fscj.data_model.live;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

public class LiveRoomInfoBean implements Serializable {
    private String id;
    //节目直播类型 1-非节目直播(推流直播) 2-节目直播
    private int liveType;

    /**
     * 推流直播:流直播(id)
     * 节目直播:节目id
     */
    private String roomId;

    /**
     * @see LiveRoomState
     */
    private int location;

    private String topicId;

    private String topicName;

    private String title;
    private String introduction;
    private String programId;
    private int screenStatus;
    private String billUrl;
    private String previewTime;

    public String getBillUrl() {
        return billUrl;
    }

    public void setBillUrl(String billUrl) {
        this.billUrl = billUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getRoomId() {
        // StringUtils.isEmpty treats both null and "" as empty. With roomId empty and id set, the
        // id is returned, and with both empty the id comes back as it is.
        return StringUtils.isEmpty(roomId) ? id : roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isFullScreenLive() {
        // Only the value 2 counts as full screen; 0, 1 and any other value read as not full
        // screen.
        return this.screenStatus == 2;
    }

    public void setScreenStatus(int screenStatus) {
        this.screenStatus = screenStatus;
    }

    public int getScreenStatus() {
        return screenStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public LiveRoomType getLiveType() {
        // Any code other than 1 or 2 yields null, including the default 0 when the type was never
        // set.
        return LiveRoomType.getLiveRoomType(liveType);
    }

    public void setLiveType(LiveRoomType liveRoomType) {
        // Stores only the enum's code, so passing null throws NullPointerException.
        this.liveType = liveRoomType.type;
    }

    public String getPreviewTime() {
        return previewTime;
    }

    public void setPreviewTime(String previewTime) {
        this.previewTime = previewTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
