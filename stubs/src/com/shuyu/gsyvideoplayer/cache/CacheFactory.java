// Stand-in for GSYVideoPlayer (its IJK engine is native and not served): no cache here; the choice is
// accepted and videos stream straight from their URL.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {
    public static void setCacheManager(Class<?> cacheManager) {
    }
}
