// Stand-in for Tencent LiteAV (needs its native engine, a licence and the live servers): the
// licence check always refuses, so startLivePlay fails with the invalid-licence code (also told to
// the observer); nothing is ever connected or drawn.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl extends V2TXLivePlayer {
    private static final int OK = 0;
    private static final int ERROR_INVALID_LICENSE = -5;
    private V2TXLivePlayerObserver mObserver;

    public V2TXLivePlayerImpl(Context context) {
    }

    public void setObserver(V2TXLivePlayerObserver observer) {
        mObserver = observer;
    }

    public void setRenderView(TXCloudVideoView view) {
    }

    public int startLivePlay(String url) {
        if (mObserver != null) {
            mObserver.onError(this, ERROR_INVALID_LICENSE, "licence check failed: no valid licence", new Bundle());
        }
        return ERROR_INVALID_LICENSE;
    }

    public int pauseAudio() {
        return OK;
    }

    public int pauseVideo() {
        return OK;
    }

    public int resumeAudio() {
        return OK;
    }

    public int resumeVideo() {
        return OK;
    }

    public int stopPlay() {
        return OK;
    }
}
