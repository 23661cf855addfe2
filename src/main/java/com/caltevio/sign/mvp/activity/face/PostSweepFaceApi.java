/*
 * Wraps one blocking OkHttp call in an RxJava Observable: the work runs on the io scheduler, and
 * results come back through a main-looper Handler, with one shared client for all calls.
 */
package com.caltevio.sign.mvp.activity.face;

import android.os.Handler;
import android.os.Looper;

import com.caltevio.sign.net.beans.DetectionResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 人脸比对接口：把 map 作为表单 POST 到 url + linkUrl，在 IO 线程请求，应答解析为 DetectionResponse
 * 后在主线程交给 observer（HTTP 非 2xx 或网络错误走 onError）
 */
public class PostSweepFaceApi {

    /**
     * A single client serves every call, sharing its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @SuppressWarnings("unchecked")
    public static void postSweepFace(String url, String linkUrl, HashMap<String, String> map, Observer observer) {
        Handler main = new Handler(Looper.getMainLooper());
        // Nothing runs until subscribe; fromCallable then emits the parsed reply once, and a null
        // parse result, as Gson gives for an empty body, reaches the observer as onError.
        Observable.fromCallable(() -> {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            Request request = new Request.Builder().url(url + linkUrl).post(form.build()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                // For example, a 404 reply becomes an IOException "HTTP 404" passed to onError.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return new Gson().fromJson(response.body().string(), DetectionResponse.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post))
                .subscribe(observer);
    }
}
