// Stand-in for the AliVC player (needs its native engine and the Aliyun live service): the player.
package com.alivc.player;

import android.view.Surface;

public interface MediaPlayer {
    void prepareAndPlay(String url);

    void play();

    void pause();

    void stop();

    void destroy();

    void setTimeout(int timeoutMs);

    void setMuteMode(boolean mute);

    void setVideoSurface(Surface surface);

    void setSurfaceChanged();

    void releaseVideoSurface();
}
