// Stand-in for QSVideoPlayer (not served by any registry here): the decoder type a player view is
// given. Only AndroidMedia exists here.
package org.song.videoplayer.media;

public abstract class BaseMedia {
}
