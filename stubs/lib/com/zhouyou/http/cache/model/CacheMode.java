// Stand-in for EasyHttp's CacheMode (com.zhouyou.http), which no registry serves: NO_CACHE, the
// mode MyApplication sets (no cache).
package com.zhouyou.http.cache.model;

public enum CacheMode {
    NO_CACHE
}
