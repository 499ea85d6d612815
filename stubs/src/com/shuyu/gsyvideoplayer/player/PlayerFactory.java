// Stand-in for GSYVideoPlayer (its IJK engine is native and not served): the engine choice is
// accepted; playback is always android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    public static void setPlayManager(Class<?> playManager) {
    }
}
