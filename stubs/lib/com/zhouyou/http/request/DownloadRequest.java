// Stand-in for EasyHttp's DownloadRequest (com.zhouyou.http), which no registry serves: a GET whose
// body is written to savePath/saveName, with progress reported on the main thread.
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {
    private final String url;
    private String savePath, saveName;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    /**
     * Returns nothing, unlike EasyHttp, whose execute gives back a Disposable that can cancel the
     * download; a download started through this stub runs to its end or its error.
     */
    public <T> void execute(DownloadProgressCallBack<T> cb) {
        cb.onStart();
        Schedulers.io().scheduleDirect(() -> {
            try (Response r = EasyHttp.call(new Request.Builder().url(url).build())) {
                File dir = new File(savePath);
                dir.mkdirs();
                File file = new File(dir, saveName);
                long total = r.body().contentLength(), read = 0;
                try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        long soFar = read += n;
                        EasyHttp.runOnMain(() -> cb.update(soFar, total, false));
                    }
                }
                long done = read;
                EasyHttp.runOnMain(() -> {
                    cb.update(done, done, true);
                    cb.onComplete(file.getPath());
                });
            } catch (Exception e) {
                EasyHttp.runOnMain(() -> cb.onError(ApiException.from(e)));
            }
        });
    }
}
