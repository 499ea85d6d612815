/*
 * Adapts WsStatusListener events for a live room. A text frame is forwarded to the abstract typed
 * onMessage only when it parses as JSON into a model whose type is not null. Closing, closed and
 * failure events each call onDisconnect, which subclasses may override. Open, reconnect and binary
 * frames are only logged.
 */
package cn.vallevan.fscj.application.websocket;

import androidx.annotation.NonNull;

import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.data_model.websocket.WebSocketLiveMessageModel;

import com.socketlib.WsStatusListener;

import okhttp3.Response;

import okio.ByteString;

public abstract class LivePlayWebSocketListener implements WsStatusListener {
    public static final String TAG = CjWebSocketClient.TAG + ".Client.listener";

    public abstract void onMessage(@NonNull WebSocketMessageType messageType, WebSocketLiveMessageModel messageModel);

    /**
     * Empty by default. It is called from onClosing, onClosed and onFailure, so one shutdown can
     * call it more than once, for example closing and then closed.
     */
    public void onDisconnect() {

    }

    //连接成功
    @Override
    public void onOpen(Response response) {
        CjLog.iTag(TAG, "onOpen");
    }

    //string类型消息
    @Override
    public void onMessage(String text) {
        CjLog.iTag(TAG, "onMessage text:" + text);
        // Text that is not JSON, fails to parse, or has no type is dropped after logging, and the
        // subclass never hears about it.
        if (GsonConvert.isJson(text)) {
            WebSocketLiveMessageModel messageModel = GsonConvert.fromJson(text, WebSocketLiveMessageModel.class);
            if (null != messageModel) {
                WebSocketMessageType messageType = messageModel.getType();
                if (null != messageType) {
                    onMessage(messageType, messageModel);
                }
            }
        }

    }

    //bytes字节消息
    @Override
    public void onMessage(ByteString bytes) {
        CjLog.iTag(TAG, "onMessage bytes:" + bytes);
    }

    //重连
    @Override
    public void onReconnect() {
        CjLog.iTag(TAG, "onReconnect");
    }

    //正在关闭
    @Override
    public void onClosing(int code, String reason) {
        CjLog.iTag(TAG, "onClosing code:" + code + " reason:" + reason);
        onDisconnect();
    }

    //已关闭
    @Override
    public void onClosed(int code, String reason) {
        CjLog.iTag(TAG, "onClosed code:" + code + " reason:" + reason);
        onDisconnect();
    }

    //失败
    @Override
    public void onFailure(Throwable t, Response response) {
        CjLog.iTag(TAG, "onFailure throwable:" + t + " response:" + response);
        onDisconnect();
    }
}
