// Stand-in for GSYVideoPlayer (its IJK engine is native and not served): collects options and hands
// them to a player view. Touch gestures, auto-rotation, locking to landscape, pause covers, caching
// and audio-focus handling are not part of the stand-in; those options are taken and not used.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * build() copies the stored values onto the player, with URL and title going through setUp(). The
 * seven setters from setIsTouchWiget on ignore their flag, whereas GSY's builder passes those
 * options on to the player.
 */
public class GSYVideoOptionBuilder {
    private String mUrl;
    private String mVideoTitle = "";
    private String mPlayTag = "";
    private int mPlayPosition = -22;
    private boolean mLooping;
    private boolean mCacheWithPlay;
    private boolean mShowFullAnimation = true;
    private boolean mStartAfterPrepared = true;
    private GSYSampleCallBack mVideoAllCallBack;
    private LockClickListener mLockClickListener;

    public GSYVideoOptionBuilder setUrl(String url) { mUrl = url; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String title) { mVideoTitle = title; return this; }
    public GSYVideoOptionBuilder setPlayTag(String tag) { mPlayTag = tag; return this; }
    public GSYVideoOptionBuilder setPlayPosition(int position) { mPlayPosition = position; return this; }
    public GSYVideoOptionBuilder setLooping(boolean looping) { mLooping = looping; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cache) { mCacheWithPlay = cache; return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) { mShowFullAnimation = show; return this; }
    public GSYVideoOptionBuilder setStartAfterPrepared(boolean start) { mStartAfterPrepared = start; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) { mVideoAllCallBack = callBack; return this; }
    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) { mLockClickListener = listener; return this; }
    public GSYVideoOptionBuilder setIsTouchWiget(boolean b) { return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean b) { return this; }
    public GSYVideoOptionBuilder setLockLand(boolean b) { return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean b) { return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean b) { return this; }
    public GSYVideoOptionBuilder setShowPauseCover(boolean b) { return this; }
    public GSYVideoOptionBuilder setReleaseWhenLossAudio(boolean b) { return this; }

    public void build(GSYBaseVideoPlayer player) {
        player.setUp(mUrl, mCacheWithPlay, mVideoTitle);
        player.setPlayTag(mPlayTag);
        player.setPlayPosition(mPlayPosition);
        player.setLooping(mLooping);
        player.setShowFullAnimation(mShowFullAnimation);
        player.setStartAfterPrepared(mStartAfterPrepared);
        player.setVideoAllCallBack(mVideoAllCallBack);
        player.setLockClickListener(mLockClickListener);
    }
}
