/*
 * Base type for receivers of typed live messages; subclasses implement only onMessage, whose type
 * argument is marked non-null.
 */
package cn.vallevan.fscj.application.websocket;

import androidx.annotation.NonNull;

import cn.vallevan.fscj.data_model.websocket.WebSocketLiveMessageModel;

public abstract class WebSocketListener {
    public static final String TAG = CjWebSocketClient.TAG + ".Listener";

    public abstract void onMessage(@NonNull WebSocketMessageType messageType, WebSocketLiveMessageModel messageModel);

}
