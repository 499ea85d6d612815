/*
 * Serializable live room result that extends LiveRoomInfoBean with anchor, host, cover, title,
 * stream and URL details. It also holds local settings for camera, microphone, audio quality and
 * full-screen mode. Most members are plain accessors. getHostName rewrites the stored host name
 * with a prefix when it is read. isSubscription stores no flag; it looks up the inherited program
 * id in the shared UserInteractionInfoManager instance.
 */
package cn.vallevan.fscj.data_model.live.result;

import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.data_model.live.LiveRoomInfoBean;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

public class LiveResponse extends LiveRoomInfoBean implements Serializable {

    private String anchorId;
    private String anchorName;
    private String hostName;
    private String liveCover;
    private String liveTitle;
    /**
     * 直播记录id
     */
    private String liveRecordId;
    /**
     * 流id
     */
    private String streamId;
    /**
     * 播放地址
     */
    private String playUrl;
    /**
     * 推流地址
     */
    private String pushUrl;

    /**
     * Same schedulId field as in LiveListResponse, kept separately here because this class does
     * not extend that one.
     */
    private String schedulId;

    /**
     * 流类型
     */
    private int streamType;
    /**
     * Defaults to 0 until setAudioQuality is called; the class applies no range check.
     */
    private int audioQuality;
    /**
     * Both flags default to false and are changed only through setFrontCamera and
     * setOpenMicrophone.
     */
    private boolean isFrontCamera;
    private boolean isOpenMicrophone;
    /**
     * Defaults to true, unlike the other flags, until setFullScreen(false) is called.
     */
    private boolean isFullScreen = true;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getHostName() {
        // Adds "MC:" to a non-empty name and writes the result back into the field, so later reads
        // and serialization see the prefixed value. For example, "Li" becomes "MC:Li" and stays
        // "MC:Li" on the next call because of the startsWith check. Null and empty names are
        // returned unchanged.
        if (!StringUtils.isEmpty(hostName) && !hostName.startsWith("MC:")){
            hostName = "MC:" + hostName;
        }
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public String getLiveRecordId() {
        return liveRecordId;
    }

    public void setLiveRecordId(String liveRecordId) {
        this.liveRecordId = liveRecordId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getAudioQuality() {
        return audioQuality;
    }

    public void setAudioQuality(int audioQuality) {
        this.audioQuality = audioQuality;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        isFrontCamera = frontCamera;
    }

    public boolean isOpenMicrophone() {
        return isOpenMicrophone;
    }

    public void setOpenMicrophone(boolean openMicrophone) {
        isOpenMicrophone = openMicrophone;
    }

    /**
     * Each call asks the shared manager about the inherited program id, so the answer follows the
     * manager's current state rather than a value stored on this object.
     */
    public boolean isSubscription(){
        return UserInteractionInfoManager.getInstance().isSubscription(getProgramId());
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public String getSchedulId() {
        return schedulId;
    }

    public void setSchedulId(String schedulId) {
        this.schedulId = schedulId;
    }
}
