/*
 * Names outgoing push-service messages, each with an integer code. buildMessage fills a
 * WebSocketPushServiceMessageModel with that code, an optional room id and an optional payload,
 * then serialises it with GsonConvert.
 */
package cn.vallevan.fscj.application.websocket;

import cn.bravalin.module_base.utils.GsonConvert;
import cn.vallevan.fscj.data_model.websocket.WebSocketPushServiceMessageModel;

/**
 * 推送服务消息类型
 */
public enum WebSocketPushServiceMessageType {

    MESSAGE_PING(1),// ping
    MESSAGE_ANCHOR_CONNECT(2),// 主播连接
    MESSAGE_USER_CONNECT(3),// 普通用户连接
    MESSAGE_CLICK_GOOD(4),// 点击商品消息
    MESSAGE_CLICK_SHARE(5),// 点击分享消息

    MESSAGE_LIVE_PAUSE(20),// 直播暂停
    MESSAGE_LIVE_RESUME(21),// 直播恢复

    ;

    private int type;

    WebSocketPushServiceMessageType(int type) {
        this.type = type;
    }

    public String buildMessage() {
        // The shorter overloads pass null for whatever they omit. For example,
        // MESSAGE_PING.buildMessage() builds a model with type 1 and with room and message both
        // null.
        return buildMessage(null, null);
    }

    public String buildMessage(String roomId) {
        return buildMessage(roomId, null);
    }


    public String buildMessage(String roomId, WebSocketPushServiceMessageModel.MessageDataModel message) {
        WebSocketPushServiceMessageModel model = new WebSocketPushServiceMessageModel();
        model.setType(type);
        model.setRoomId(roomId);
        model.setMessage(message);

        return GsonConvert.toJson(model);
    }
}
