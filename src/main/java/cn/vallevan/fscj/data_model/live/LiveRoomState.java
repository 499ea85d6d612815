/*
 * Maps live room status codes 0 to 4 to constants, and getState gives the code back. The lookup
 * scans every constant and returns null for an unknown code such as 7.
 */
package cn.vallevan.fscj.data_model.live;

/**
 * 直播状态
 */
public enum LiveRoomState {

    LIVE_BAN(0), //禁用
    LIVE_END(1),//已下架
    LIVE_PREPARE(2),//待直播
    LIVE_NOW(3), //直播中
    LIVE_PAUSE(4); //直播暂停

    private int mState;

    LiveRoomState(int state) {
        mState = state;
    }

    public static LiveRoomState getLiveRoomState(int state) {
        for (LiveRoomState value : LiveRoomState.values()) {
            if (state == value.mState) {
                return value;
            }
        }
        return null;
    }

    public int getState() {
        return mState;
    }
}
