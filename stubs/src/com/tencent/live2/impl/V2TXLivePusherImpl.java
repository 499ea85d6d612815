// Stand-in for Tencent LiteAV (needs its native engine, a licence and the live servers): the licence
// check always refuses, so startPush fails with the invalid-licence code (also told to the
// observer); camera and microphone capture are not supported; no stream is sent.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePusherImpl {
    private static final int OK = 0;
    private static final int ERROR_NOT_SUPPORTED = -4;
    private static final int ERROR_INVALID_LICENSE = -5;
    private V2TXLivePusherObserver mObserver;

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
    }

    public void setObserver(V2TXLivePusherObserver observer) {
        mObserver = observer;
    }

    public void setRenderView(TXCloudVideoView view) {
    }

    public void setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality quality) {
    }

    public void setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam param) {
    }

    public int startCamera(boolean frontCamera) {
        return ERROR_NOT_SUPPORTED;
    }

    public int stopCamera() {
        return OK;
    }

    public int startMicrophone() {
        return ERROR_NOT_SUPPORTED;
    }

    public int stopMicrophone() {
        return OK;
    }

    public int startPush(String url) {
        if (mObserver != null) {
            mObserver.onError(ERROR_INVALID_LICENSE, "licence check failed: no valid licence", new Bundle());
            mObserver.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected,
                    "not pushing", new Bundle());
        }
        return ERROR_INVALID_LICENSE;
    }

    public int stopPush() {
        return OK;
    }

    /** 0: not pushing. */
    public int isPushing() {
        return 0;
    }
}
