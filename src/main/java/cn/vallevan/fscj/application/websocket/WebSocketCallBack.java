/*
 * Callbacks for a socket's open, text message, close and connection-error events.
 */
package cn.vallevan.fscj.application.websocket;

public interface WebSocketCallBack {
    void onOpen();

    void onMessage(String msg);

    /*
     * 关闭状态时回调
     */
    void onClose();

    /*
     * 连接出错时
     */
    void onConnectError(Throwable throwable);
}
