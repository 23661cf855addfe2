// Stand-in for EasyHttp's DownloadProgressCallBack (com.zhouyou.http), which no registry serves:
// the download's start, progress, saved path and failure, called on the main thread.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class DownloadProgressCallBack<T> {
    public abstract void onStart();

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    public abstract void onError(ApiException e);
}
