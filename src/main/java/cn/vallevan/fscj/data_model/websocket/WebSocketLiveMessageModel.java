/*
 * Holds a live-room message received over the WebSocket, with its payload kept as a raw string and
 * its type as an int code. getData interprets the payload again on every call and always returns a
 * DataBean. getType maps the code through WebSocketMessageType. The DataBean count getters turn
 * string fields into ints with defaults for missing values.
 */
package cn.vallevan.fscj.data_model.websocket;

import cn.bravalin.module_base.utils.GsonConvert;
import cn.vallevan.fscj.application.websocket.WebSocketMessageType;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;

/**
 * description:webSocket 接收的数据类型实体
 * data : JSON字符串
 * type;
 */
public class WebSocketLiveMessageModel {
    private String data;
    private int type;

    public DataBean getData() {
        // A blank payload yields an empty DataBean rather than null, so callers can read its
        // fields without a null check.
        if (StringUtils.isTrimEmpty(data)) {
            return new DataBean();
        }
        // Text that is not JSON is kept whole in dataStr, and every other field stays null.
        if (!GsonConvert.isJson(data)) {
            DataBean dataBean = new DataBean();
            dataBean.dataStr = data;
            return dataBean;
        }
        // Each call parses the string again, so the parse cost is paid on every read.
        return GsonConvert.fromJson(data, WebSocketLiveMessageModel.DataBean.class);
    }

    public WebSocketMessageType getType() {
        return WebSocketMessageType.getMessageType(type);
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class DataBean {
        public String dataStr;//备注：纯字符串的情况进行存储
        private String onlineCount;
        private String thumbCount;
        private String totalCount;

        public String audienceName;
        public String avatar;
        public String hostName;
        public String content;
        public String pictureUrl;
        public String updateTime;
        public String shareCount;
        public String introduction;
        public List<String> tagUrl;

        //赠送礼物信息
        public String giftName;
        public String giftUrl;
        public String integral;
        public String rowNum;
        public String giftNum;
        public String price;

        public String shopTitle;
        public String shopLink;
        public String shoppingId;

        /**
         * Counts arrive as strings. Null or empty reads as 0, and non-numeric text throws
         * NumberFormatException.
         */
        public int getOnlineCount() {
            return StringUtils.isEmpty(onlineCount) ? 0 : Integer.parseInt(onlineCount);
        }

        public int getThumbCount() {
            return StringUtils.isEmpty(thumbCount) ? 0 : Integer.parseInt(thumbCount);
        }

        public int getTotalCount() {
            return StringUtils.isEmpty(totalCount) ? 0 : Integer.parseInt(totalCount);
        }

        public int getGiftNum() {
            // A missing gift number counts as one gift rather than zero; non-numeric text still
            // throws NumberFormatException.
            return StringUtils.isEmpty(giftNum) ? 1 : Integer.parseInt(giftNum);
        }
    }
}
