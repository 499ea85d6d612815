/*
 * Request body that reports a sent private message. It holds a string code and an inner Data with
 * the sender and receiver ids, the text, an image url, and the sender's photo and name. Setters
 * fill the fields, and BaseInfo serializes the whole object.
 */
package cn.vallevan.fscj.ui.mine;

import cn.vallevan.library.base.bean.BaseInfo;

/** 私信发送后上报给服务器的消息：收发双方、内容、图片和发送者资料 */
public class SendMessageUpload extends BaseInfo {
    public String code;
    /**
     * Data is a non-static inner class built together with the outer object, so it cannot be made
     * on its own and is tied to one request.
     */
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public class Data {
        /**
         * type is a free string; no value is checked here.
         */
        public String type;
        public String receptionId;
        public String sendId;
        public String content;
        public String userPhoto;
        public String imgUrl;
        public String sendUsername;

        public void setType(String type) {
            this.type = type;
        }

        public void setReceptionId(String receptionId) {
            this.receptionId = receptionId;
        }

        public void setSendId(String sendId) {
            this.sendId = sendId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSendUsername(String sendUsername) {
            this.sendUsername = sendUsername;
        }
    }
}
