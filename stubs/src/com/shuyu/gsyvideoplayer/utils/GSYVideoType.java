// Stand-in for GSYVideoPlayer (its IJK engine is native and not served): the show type is accepted;
// the stand-in's picture always fills its view.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static void setShowType(int type) {
    }
}
