// Stand-in for EasyHttp's HttpUtil (com.zhouyou.http), which no registry serves: the UTF-8 charset.
package com.zhouyou.http.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class HttpUtil {
    public static final Charset UTF8 = StandardCharsets.UTF_8;
}
