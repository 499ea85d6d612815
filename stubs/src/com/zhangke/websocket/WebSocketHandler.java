// Replacement for the zhangke WebSocket library (com.zhangke.websocket, not served by any registry here; JitPack
// only): own code written from the project's callers. The project never sets up a default connection (it gives this
// library no URL), so there is no default manager and getDefault() returns null, as the library does before setup.
package com.zhangke.websocket;

public final class WebSocketHandler {

    private WebSocketHandler() {
    }

    public static WebSocketManager getDefault() {
        return null;
    }
}
