/*
 * Wraps a single live player object through its whole life. The constructor creates it and
 * attaches the builder's observer and render view. start() plays the builder's URL, pause() and
 * resume() act on both picture and sound, and destroy() stops playback and drops the player.
 */
package com.vallevan.live.play;

import android.content.Context;
import android.util.Log;

import com.tencent.live2.impl.V2TXLivePlayerImpl;

/**
 * 功能：拉流播放
 */
public class LivePlayImpl {
    private V2TXLivePlayerImpl mLivePlayer;
    private final LivePlayBuild.Builder mBuilder;

    public LivePlayImpl(Context context, LivePlayBuild.Builder builder) {
        mBuilder = builder;
        mLivePlayer = new V2TXLivePlayerImpl(context);
        // A null observer or view leaves the player without one.
        if (builder.getObserver() != null) {
            mLivePlayer.setObserver(builder.getObserver());
        }
        if (builder.getRenderView() != null) {
            mLivePlayer.setRenderView(builder.getRenderView());
        }
    }

    /**
     * 功能：开始播放
     */
    public void start() {
        if (mLivePlayer == null) return;
        int code = mLivePlayer.startLivePlay(mBuilder.getPlayUrl());
        Log.d(LivePlayObserver.TAG, "开始播放 code:" + code);
    }

    /**
     * 功能：恢复播放画面和声音
     */
    public void resume() {
        if (mLivePlayer == null) return;
        mLivePlayer.resumeVideo();
        mLivePlayer.resumeAudio();
    }

    /**
     * 功能：暂停播放画面和声音
     */
    public void pause() {
        if (mLivePlayer == null) return;
        mLivePlayer.pauseVideo();
        mLivePlayer.pauseAudio();
    }

    public void destroy() {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay();
            // Clearing the reference makes later start, pause and resume calls return early
            // instead of reaching a stopped player.
            mLivePlayer = null;
        }
    }
}
