// Stand-in for GSYVideoPlayer (its IJK engine is native and not served): the name of the proxy cache,
// which does not exist here.
package com.shuyu.gsyvideoplayer.cache;

public class ProxyCacheManager {
}
