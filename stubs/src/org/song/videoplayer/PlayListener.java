// Stand-in for QSVideoPlayer (not served by any registry here): player callbacks. onStatus gets
// 0 normal, 1 preparing, 2 playing, 4 paused, 5 completed, 6 error; no window-mode changes or gesture
// events happen here, so onMode and onEvent are not called.
package org.song.videoplayer;

public interface PlayListener {
    void onStatus(int status);

    void onMode(int mode);

    void onEvent(int what, Integer... extra);
}
