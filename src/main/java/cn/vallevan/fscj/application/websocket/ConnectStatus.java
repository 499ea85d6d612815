package cn.vallevan.fscj.application.websocket;

/**
 * 连接状态
 */
public enum ConnectStatus {
    /**
     * Connection states, in lifecycle order from connecting to closed or canceled.
     */
    Connecting,// 连接中
    Open, // 打开或者已连接
    Closing,// 关闭中
    Closed,// 已经关闭
    Canceled,// 连接取消
}
