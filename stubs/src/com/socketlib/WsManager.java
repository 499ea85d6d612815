// Replacement for WsManager (com.socketlib, not served by any registry here; JitPack only): own code written from
// the project's callers, on OkHttp's WebSocket. startConnect opens the URL (ws:// or wss://) unless a connection is
// open or opening; events reach the WsStatusListener on the main thread. When needReconnect is set, a connection
// that fails (not one closed by stopConnect or by the server) is opened again after 5 s, 10 s, ... up to 60 s, with
// onReconnect.
package com.socketlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WsManager {

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient;
    private final String mUrl;
    private final boolean mNeedReconnect;
    private volatile WsStatusListener mListener;
    private WebSocket mWebSocket;
    private volatile int mStatus = DISCONNECTED;
    private boolean mManualClose;
    private int mReconnectCount;

    private final Runnable mReconnect = new Runnable() {
        @Override
        public void run() {
            WsStatusListener listener = mListener;
            if (listener != null) {
                listener.onReconnect();
            }
            connect();
        }
    };

    private WsManager(Builder builder) {
        mClient = builder.mClient != null ? builder.mClient : new OkHttpClient();
        mUrl = builder.mUrl;
        mNeedReconnect = builder.mNeedReconnect;
    }

    public void setWsStatusListener(WsStatusListener listener) {
        mListener = listener;
    }

    public boolean isWsConnected() {
        return mStatus == CONNECTED;
    }

    public synchronized void startConnect() {
        mManualClose = false;
        connect();
    }

    private synchronized void connect() {
        if (mStatus != DISCONNECTED || mManualClose) {
            return;
        }
        mStatus = CONNECTING;
        try {
            mWebSocket = mClient.newWebSocket(new Request.Builder().url(mUrl).build(), new Listener());
        } catch (RuntimeException e) {
            mStatus = DISCONNECTED;
            mWebSocket = null;
            post(listener -> listener.onFailure(e, null));
        }
    }

    public synchronized void stopConnect() {
        mManualClose = true;
        mReconnectCount = 0;
        mMainHandler.removeCallbacks(mReconnect);
        if (mWebSocket != null && !mWebSocket.close(1000, "normal close")) {
            mWebSocket.cancel();
        }
        mWebSocket = null;
        mStatus = DISCONNECTED;
    }

    /** Returns false when not connected or the text could not be queued. */
    public synchronized boolean sendMessage(String message) {
        return mStatus == CONNECTED && mWebSocket != null && mWebSocket.send(message);
    }

    private void post(final Event event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                WsStatusListener listener = mListener;
                if (listener != null) {
                    event.deliver(listener);
                }
            }
        });
    }

    private interface Event {
        void deliver(WsStatusListener listener);
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (WsManager.this) {
                if (webSocket == mWebSocket) {
                    mStatus = CONNECTED;
                    mReconnectCount = 0;
                }
            }
            post(listener -> listener.onOpen(response));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            post(listener -> listener.onMessage(text));
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            post(listener -> listener.onMessage(bytes));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            markClosed(webSocket);
            post(listener -> listener.onClosing(code, reason));
            // Answers the server's close (after queuing onClosing, which must arrive before onClosed); the
            // server's code may be one (like 1005) that may not be sent back.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            markClosed(webSocket);
            post(listener -> listener.onClosed(code, reason));
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            boolean reconnect;
            synchronized (WsManager.this) {
                reconnect = webSocket == mWebSocket && mNeedReconnect && !mManualClose;
                markClosed(webSocket);
                if (reconnect) {
                    long delay = Math.min(5000L * (mReconnectCount + 1), 60000L);
                    mReconnectCount++;
                    mMainHandler.postDelayed(mReconnect, delay);
                }
            }
            post(listener -> listener.onFailure(t, response));
        }

        private void markClosed(WebSocket webSocket) {
            synchronized (WsManager.this) {
                if (webSocket == mWebSocket) {
                    mWebSocket = null;
                    mStatus = DISCONNECTED;
                }
            }
        }
    }

    public static class Builder {

        private OkHttpClient mClient;
        private String mUrl;
        private boolean mNeedReconnect;

        /** The context is not needed: OkHttp does the work. */
        public Builder(Context context) {
        }

        public Builder client(OkHttpClient client) {
            mClient = client;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            mNeedReconnect = needReconnect;
            return this;
        }

        public Builder wsUrl(String url) {
            mUrl = url;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
