/*
 * Maps integer codes from live-room messages to named constants. getMessageType scans every
 * constant in turn and returns the first whose code matches, or null when none does. For example,
 * 20 gives TYPE_USER_INTO_LIVE_ROOM, while 11 gives null, so callers must handle null.
 */
package cn.vallevan.fscj.application.websocket;

/**
 * web socket 消息类型
 */
public enum WebSocketMessageType {

    TYPE_REWARD(23),// 打赏
    TYPE_PUNCH(21),// 点赞
    TYPE_USER_SEND_MESSAGE(22),// 用户发送弹幕
    TYPE_USER_INTO_LIVE_ROOM(20),// 用户进入直播间
    TYPE_STATS_DATA(10),// 直播热浪、直播人数
    TYPE_START_EXPLAIN_GOODS(30),// 开始讲解商品消息
    TYPE_END_EXPLAIN_GOODS(31),// 结束讲解商品消息
    TYPE_NOTICE(32),// 通知
    TYPE_LIVE_END(41),// 直播结束
    TYPE_LIVE_PAUSE(42),// 直播中断
    TYPE_LIVE_RESUME(43),// 推流恢复
    ;

    int messageType;

    WebSocketMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * 获取消息类型
     */
    public static WebSocketMessageType getMessageType(int messageType) {
        for (WebSocketMessageType type : values()) {
            if (type.messageType == messageType) {
                return type;
            }
        }
        return null;
    }
}
