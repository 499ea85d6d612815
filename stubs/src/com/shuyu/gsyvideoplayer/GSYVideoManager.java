// Stand-in for GSYVideoPlayer (its IJK engine is native and not served): the one shared player,
// android.media.MediaPlayer, and the player view it currently plays for.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.IOException;

/**
 * Holds one MediaPlayer and the view it serves. prepare() releases any earlier player and resets
 * the earlier view through onCompletion(). The player's prepared, completion and error events then
 * go to whichever view setListener() last named. Position, duration, size and control calls act
 * only once preparing has finished; before that they give zero or do nothing. Errors reach the
 * view rather than being thrown, and no engine or cache chosen through PlayerFactory or
 * CacheFactory is ever used.
 */
public class GSYVideoManager {
    private static GSYVideoManager sInstance;
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private boolean mNeedMute;
    private Surface mSurface;
    private GSYBaseVideoPlayer mListener;
    private String mPlayTag = "";
    private int mPlayPosition = -22;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Plays url for the given view; whatever played before is released and its view reset. */
    public void prepare(GSYBaseVideoPlayer view, String url, boolean looping, String tag, int position) {
        GSYBaseVideoPlayer old = mListener;
        release();
        mListener = view;
        mPlayTag = tag == null ? "" : tag;
        mPlayPosition = position;
        if (old != null && old != view) {
            old.onCompletion();
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            setNeedMute(mNeedMute);
            if (mListener != null) mListener.onPrepared();
        });
        mPlayer.setOnCompletionListener(mp -> {
            if (mListener != null) mListener.onAutoCompletion();
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mListener != null) mListener.onError(what, extra);
            return true;
        });
        try {
            mPlayer.setLooping(looping);
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Debuger.printfError("cannot play " + url + ": " + e);
            view.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
        mPrepared = false;
        mSurface = null;
    }

    public GSYBaseVideoPlayer listener() {
        return mListener;
    }

    /** Hands the playing video to another view, e.g. its fullscreen copy. */
    public void setListener(GSYBaseVideoPlayer listener) {
        mListener = listener;
    }

    public void setDisplay(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        if (mPlayer != null) {
            mPlayer.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
        }
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    public void start() {
        if (mPrepared) mPlayer.start();
    }

    public void pause() {
        if (isPlaying()) mPlayer.pause();
    }

    public void stop() {
        if (mPrepared) {
            mPlayer.stop();
            mPrepared = false;
        }
    }

    public void seekTo(long position) {
        if (mPrepared) mPlayer.seekTo((int) position);
    }

    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    public int getCurrentVideoWidth() {
        return mPrepared ? mPlayer.getVideoWidth() : 0;
    }

    public int getCurrentVideoHeight() {
        return mPrepared ? mPlayer.getVideoHeight() : 0;
    }

    public static void onPause() {
        GSYBaseVideoPlayer listener = instance().mListener;
        if (listener != null) listener.onVideoPause();
    }

    public static void onResume(boolean seek) {
        GSYBaseVideoPlayer listener = instance().mListener;
        if (listener != null) listener.onVideoResume(seek);
    }

    public static void releaseAllVideos() {
        GSYVideoManager m = instance();
        GSYBaseVideoPlayer listener = m.mListener;
        m.release();
        m.mListener = null;
        m.mPlayTag = "";
        m.mPlayPosition = -22;
        if (listener != null) listener.onCompletion();
    }

    /** true while a fullscreen player view sits in the activity's content view. */
    public static boolean isFullState(Activity activity) {
        ViewGroup vp = activity.findViewById(android.R.id.content);
        for (int i = 0; vp != null && i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).isCurFullscreen()) {
                return true;
            }
        }
        return false;
    }
}
