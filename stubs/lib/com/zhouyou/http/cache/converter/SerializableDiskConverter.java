// Stand-in for EasyHttp's SerializableDiskConverter (com.zhouyou.http), which no registry serves:
// accepted by setCacheDiskConverter; with CacheMode.NO_CACHE nothing is written to disk.
package com.zhouyou.http.cache.converter;

public class SerializableDiskConverter {
}
