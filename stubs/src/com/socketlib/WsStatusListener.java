// Replacement for WsManager (com.socketlib, not served by any registry here; JitPack only): the connection's
// events, delivered on the main thread.
package com.socketlib;

import okhttp3.Response;

import okio.ByteString;

public interface WsStatusListener {

    void onOpen(Response response);

    void onMessage(String text);

    void onMessage(ByteString bytes);

    /** A reconnect attempt is starting. */
    void onReconnect();

    void onClosing(int code, String reason);

    void onClosed(int code, String reason);

    void onFailure(Throwable t, Response response);
}
