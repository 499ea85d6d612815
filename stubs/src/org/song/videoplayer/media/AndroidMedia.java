// Stand-in for QSVideoPlayer (not served by any registry here): the android.media.MediaPlayer decoder,
// which DemoQSVideoView always uses.
package org.song.videoplayer.media;

public class AndroidMedia extends BaseMedia {
}
