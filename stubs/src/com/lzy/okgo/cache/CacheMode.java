// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry here): the cache mode; the project uses only
// NO_CACHE.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
