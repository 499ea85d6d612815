/*
 * Models one pushed interaction message: pushType names its kind and MapBean holds its payload
 * text plus an optional gift image. setType writes pushType, so getPushType returns what setType
 * stored. giftBitmap is transient, so it is never carried in serialized data and has to be
 * supplied through setGiftBitmap.
 */
package cn.vallevan.fscj.data_model.websocket;

import android.graphics.Bitmap;

/**
 * 节目互动的推送消息(弹幕): pushType 为 FORUM_PUSH(帖子) 或 LIVE_REWARD(打赏)
 */
public class WebSocketModel {

    private String pushType;
    private MapBean map;

    public String getPushType() {
        return pushType;
    }

    /**
     * 设置消息类型, 即 pushType
     */
    public void setType(String type) {
        this.pushType = type;
    }

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        private String content;
        private String message;
        private String giftUrl;
        /**
         * transient keeps the Bitmap out of any serializer that honours the modifier, so a MapBean
         * built from serialized data has null here until setGiftBitmap is called.
         */
        private transient Bitmap giftBitmap;

        public String getContent() {
            return content;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public Bitmap getGiftBitmap() {
            return giftBitmap;
        }

        public void setGiftBitmap(Bitmap giftBitmap) {
            this.giftBitmap = giftBitmap;
        }
    }
}
