/*
 * Adds an anchor name, avatar, thumb count, raw status code and program name to the fields
 * inherited from LiveRoomInfoBean. The status is stored as an int and handed out as a
 * LiveRoomState.
 */
package cn.vallevan.fscj.data_model.live;

/**
 * 直播间
 */
public class LiveRoomBean extends LiveRoomInfoBean {

    private String anchorName;
    private String avatar;
    private int thumbCount;
    private int status;//LiveRoomState 的状态码
    private String programName;

    /**
     * Converts the raw code on every call. What an unknown code maps to is decided by
     * LiveRoomState.getLiveRoomState.
     */
    public LiveRoomState getStatus() {
        return LiveRoomState.getLiveRoomState(status);
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getThumbCount() {
        return thumbCount;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
