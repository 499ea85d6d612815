/*
 * Keeps one process-wide WsManager pointed at the WEB_SOCKET endpoint, built when the singleton is
 * first created. Callers set a status listener on it and then start or stop the connection. Each
 * public method checks that the manager is not null before it delegates.
 */
package cn.vallevan.fscj.application.websocket;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.application.CjApplication;

import com.socketlib.WsManager;
import com.socketlib.WsStatusListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CjWebSocketClient {

    public static final String TAG = "CjWebSocket";

    private static CjWebSocketClient instance;

    /**
     * The first call builds the client with its own WsManager; later calls return that same
     * instance.
     */
    public static synchronized CjWebSocketClient getInstance() {
        if (instance == null) {
            instance = new CjWebSocketClient();
        }
        return instance;
    }

    /**
     * Assigned once in the constructor and never replaced afterwards.
     */
    private WsManager mWebSocketManager;

    private CjWebSocketClient() {
        initWebSocket();
    }

    private void initWebSocket() {
        //创建WsManager client
        mWebSocketManager = getWebSocketSetting().build();
    }

    public void sendMessage(String message) {
        if (null != mWebSocketManager) {
            mWebSocketManager.sendMessage(message);
        }
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (null != mWebSocketManager && null != wsStatusListener) {
            mWebSocketManager.setWsStatusListener(wsStatusListener);
        }
    }

    public boolean isConnect() {
        // Returns false both when the manager is missing and when the socket is not connected.
        return null != mWebSocketManager && mWebSocketManager.isWsConnected();
    }

    public void startWebSocket() {
        if (null != mWebSocketManager) {
            mWebSocketManager.startConnect();
        }
    }

    public void stopWebSocket() {
        if (null != mWebSocketManager) {
            mWebSocketManager.stopConnect();
        }
    }

    private WsManager.Builder getWebSocketSetting() {
        String url = getUrl();

        // Pings every three seconds and lets OkHttp retry failed connections; automatic reconnect
        // after a drop is enabled separately below.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .pingInterval(3, TimeUnit.SECONDS) // Sets the interval between HTTP/2 and web socket pings.
                .retryOnConnectionFailure(true)// 连接失败重试
                .build();

        return new WsManager.Builder(CjApplication.getContext())
                .client(okHttpClient)//如果你需要自己配置OkHttpClient，可以以这种形式传入
                .needReconnect(true)//是否需要断线自动重连
                .wsUrl(url);
    }

    private static String getUrl() {
        // The URL is read only once, when the singleton is built, so a later change to the
        // configured endpoint does not reach this client.
        String url = RequestUrlConfig.WEB_SOCKET.getCompletionUrl();
        CjLog.iTag(TAG, "url:" + url);
        return url;
    }
}
