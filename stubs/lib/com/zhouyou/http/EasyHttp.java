// Stand-in for the EasyHttp library (com.zhouyou.http), which no registry serves: the global
// configuration that MyApplication sets and the entry points post(url) and downLoad(url).
// Requests go through okhttp3 off the main thread; results are delivered on the main thread.
package com.zhouyou.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();
    private static final OkHttpClient BASE = new OkHttpClient();
    /** rxjava 2 has no Android scheduler: this one posts to the main looper. */
    public static final Scheduler MAIN = Schedulers.from(EasyHttp::runOnMain);

    private Application context;
    private long readTimeOut = 60000, writeTimeOut = 60000, connectTimeout = 60000;
    private int retryCount, retryDelay, retryIncreaseDelay;
    private final HttpHeaders commonHeaders = new HttpHeaders();

    public static void init(Application app) {
        INSTANCE.context = app;
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public EasyHttp debug(String tag, boolean debug) {
        HttpLog.tag = tag;
        HttpLog.enabled = debug;
        return this;
    }

    public EasyHttp setReadTimeOut(long ms) { readTimeOut = ms; return this; }

    public EasyHttp setWriteTimeOut(long ms) { writeTimeOut = ms; return this; }

    public EasyHttp setConnectTimeout(long ms) { connectTimeout = ms; return this; }

    public EasyHttp setRetryCount(int count) { retryCount = count; return this; }

    public EasyHttp setRetryDelay(int ms) { retryDelay = ms; return this; }

    public EasyHttp setRetryIncreaseDelay(int ms) { retryIncreaseDelay = ms; return this; }

    // The cache settings are accepted; NO_CACHE (the only mode) keeps nothing.
    public EasyHttp setCacheMode(CacheMode mode) { return this; }

    public EasyHttp setCacheTime(long time) { return this; }

    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) { return this; }

    public EasyHttp setCacheMaxSize(long size) { return this; }

    public EasyHttp setCacheVersion(int version) { return this; }

    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headers.putAll(headers.headers);
        return this;
    }

    /**
     * Blocking: sends the request with the common headers (its own headers win), retrying
     * IOExceptions retryCount times; a non-2xx answer fails with an ApiException.
     */
    public static Response call(Request request) throws Exception {
        EasyHttp c = INSTANCE;
        Request.Builder rb = request.newBuilder();
        for (Map.Entry<String, String> h : c.commonHeaders.headers.entrySet()) {
            if (request.header(h.getKey()) == null) rb.header(h.getKey(), h.getValue());
        }
        Request req = rb.build();
        OkHttpClient client = BASE.newBuilder()
                .readTimeout(c.readTimeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(c.writeTimeOut, TimeUnit.MILLISECONDS)
                .connectTimeout(c.connectTimeout, TimeUnit.MILLISECONDS).build();
        for (int i = 0; ; i++) {
            try {
                Response r = client.newCall(req).execute();
                if (r.isSuccessful()) return r;
                r.close();
                throw new ApiException("HTTP " + r.code() + " " + r.message(), null);
            } catch (IOException e) {
                if (i >= c.retryCount) throw e;
                Thread.sleep(c.retryDelay + (long) i * c.retryIncreaseDelay);
            }
        }
    }
}
