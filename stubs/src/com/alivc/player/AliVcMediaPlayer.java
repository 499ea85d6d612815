// Stand-in for the AliVC player (needs its native engine and the Aliyun live service): plays the URL
// with android.media.MediaPlayer; the Aliyun key is not used.
package com.alivc.player;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.IOException;

public class AliVcMediaPlayer implements MediaPlayer {
    private static final String TAG = "AliVcMediaPlayer";
    private final SurfaceView mView;
    private android.media.MediaPlayer mPlayer;
    private boolean mPrepared;
    private boolean mMute;

    public AliVcMediaPlayer(Context context, SurfaceView view) {
        mView = view;
    }

    public static void init(Context context, String businessId, AccessKeyCallback callback) {
    }

    @Override
    public void prepareAndPlay(String url) {
        destroy();
        mPlayer = new android.media.MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            setMuteMode(mMute);
            mp.start();
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "play error " + what + "/" + extra + " for " + url);
            return true;
        });
        try {
            if (mView != null && mView.getHolder().getSurface().isValid()) {
                mPlayer.setDisplay(mView.getHolder());
            }
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + url, e);
        }
    }

    @Override
    public void play() {
        if (mPrepared) {
            mPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (mPrepared) {
            mPlayer.stop();
            mPrepared = false;
        }
    }

    @Override
    public void destroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    /** MediaPlayer has its own network timeouts. */
    @Override
    public void setTimeout(int timeoutMs) {
    }

    @Override
    public void setMuteMode(boolean mute) {
        mMute = mute;
        if (mPlayer != null) {
            mPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    @Override
    public void setVideoSurface(Surface surface) {
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }

    /** MediaPlayer follows the surface's size itself. */
    @Override
    public void setSurfaceChanged() {
    }

    @Override
    public void releaseVideoSurface() {
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
    }
}
