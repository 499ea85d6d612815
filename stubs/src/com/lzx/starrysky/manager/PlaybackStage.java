// Stand-in for StarrySky (not served by any registry here): one playback state change.
package com.lzx.starrysky.manager;

import com.lzx.starrysky.SongInfo;

public class PlaybackStage {
    public static final String NONE = "NONE";
    public static final String IDLE = "IDLE";
    public static final String BUFFERING = "BUFFERING";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSE = "PAUSE";
    public static final String ERROR = "ERROR";

    private final String mStage;
    private final SongInfo mSongInfo;
    private final String mErrorMsg;

    public PlaybackStage(String stage, SongInfo songInfo, String errorMsg) {
        mStage = stage;
        mSongInfo = songInfo;
        mErrorMsg = errorMsg;
    }

    public String getStage() {
        return mStage;
    }

    public SongInfo getSongInfo() {
        return mSongInfo;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
