// Stand-in for GSYVideoPlayer (its IJK engine is native and not served): the name of the IJK engine,
// which does not exist here.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
