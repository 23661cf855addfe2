// Stand-in for EasyHttp's HttpLog (com.zhouyou.http), which no registry serves: logs under the tag
// that EasyHttp.debug(tag, true) sets.
package com.zhouyou.http.utils;

import android.util.Log;

public final class HttpLog {
    public static String tag = "EasyHttp";
    public static boolean enabled;

    public static void e(String msg) {
        if (enabled) Log.e(tag, msg);
    }
}
