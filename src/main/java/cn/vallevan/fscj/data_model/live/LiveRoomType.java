/*
 * Pairs the two live room kinds with their codes 1 and 2. The lookup returns null for any other
 * code, including 0.
 */
package cn.vallevan.fscj.data_model.live;

import java.io.Serializable;

public enum LiveRoomType implements Serializable {
    NOT_PROGRAM_LIVE_TYPE(1),//非节目直播 类型
    PROGRAM_LIVE_TYPE(2);//节目直播 类型

    public int type;

    LiveRoomType(int type) {
        this.type = type;
    }

    public static LiveRoomType getLiveRoomType(int type) {
        for (LiveRoomType liveRoomType : LiveRoomType.values()) {
            if (type == liveRoomType.type) {
                return liveRoomType;
            }
        }
        return null;
    }
}
