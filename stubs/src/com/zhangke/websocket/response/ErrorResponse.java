// Replacement for the zhangke WebSocket library (com.zhangke.websocket, not served by any registry here; JitPack
// only): a failed send. It holds no pooled resources, so release() has nothing to give back.
package com.zhangke.websocket.response;

public class ErrorResponse {

    public void release() {
    }
}
