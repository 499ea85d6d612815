/*
 * Builds an outgoing WebSocket message for a live room from a type code, a room id and a nested
 * message. The nested message holds an audience id, an audience name and an anchor id. Setters
 * other than setType return their own object, so a message and its nested payload can each be
 * built in one chained expression.
 */
package cn.vallevan.fscj.data_model.websocket;

/**
 * description: 推送给 webSocket 服务的消息
 */
public class WebSocketPushServiceMessageModel {

    private int type;

    /**
     * roomId : 直播间ID
     * message : {
     * "audienceId": 用户观众ID
     * "audienceName": 用户观众名称
     * }
     * anchorUserId：主播id
     */

    private String roomId;
    private MessageDataModel message;

    /**
     * Unlike the other setters, setType returns nothing and cannot be chained.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public WebSocketPushServiceMessageModel setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public MessageDataModel getMessage() {
        return message;
    }

    public WebSocketPushServiceMessageModel setMessage(MessageDataModel message) {
        this.message = message;
        return this;
    }

    /**
     * Its setters return the MessageDataModel, not the outer message, so the nested chain is built
     * first and passed to setMessage.
     */
    public static class MessageDataModel {
        private String audienceId;
        private String audienceName;

        //主播
        private String anchorUserId;

        public String getAnchorUserId() {
            return anchorUserId;
        }

        public MessageDataModel setAnchorUserId(String anchorUserId) {
            this.anchorUserId = anchorUserId;
            return this;
        }

        public MessageDataModel setAudienceId(String audienceId) {
            this.audienceId = audienceId;
            return this;
        }

        public MessageDataModel setAudienceName(String audienceName) {
            this.audienceName = audienceName;
            return this;
        }

        public String getAudienceId() {
            return audienceId;
        }

        public String getAudienceName() {
            return audienceName;
        }
    }
}
