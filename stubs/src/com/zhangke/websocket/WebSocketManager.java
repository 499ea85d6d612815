// Replacement for the zhangke WebSocket library (com.zhangke.websocket, not served by any registry here; JitPack
// only): a connection that SocketListeners can watch. The project only reaches it through
// WebSocketHandler.getDefault().
package com.zhangke.websocket;

public interface WebSocketManager {

    void addListener(SocketListener listener);
}
