// Stand-in for EasyHttp's PostRequest (com.zhouyou.http), which no registry serves: a POST with
// headers, form fields (params) or a JSON body (upJson), run by callback or as an Observable.
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest {
    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private final FormBody.Builder form = new FormBody.Builder();
    private String json;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest headers(HttpHeaders h) {
        headers.headers.putAll(h.headers);
        return this;
    }

    public PostRequest params(String key, String value) {
        form.add(key, value);
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    /** The body as is for String, else parsed by Gson; delivered on the main thread. */
    public <T> Observable<T> execute(Class<T> clazz) {
        return call(clazz);
    }

    /** The body goes to onSuccess as the callback's type argument (a String as is). */
    public <T> void execute(CallBack<T> callBack) {
        Type s = callBack.getClass().getGenericSuperclass();
        Type type = s instanceof ParameterizedType ? ((ParameterizedType) s).getActualTypeArguments()[0] : String.class;
        callBack.onStart();
        this.<T>call(type).subscribe(new BaseSubscriber<T>() {
            @Override
            public void onNext(T t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(ApiException e) {
                callBack.onError(e);
            }

            @Override
            public void onComplete() {
                callBack.onCompleted();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> Observable<T> call(Type type) {
        return Observable.fromCallable(() -> {
            RequestBody body = json != null
                    ? RequestBody.create(MediaType.get("application/json; charset=utf-8"), json) : form.build();
            Request.Builder b = new Request.Builder().url(url).post(body);
            for (Map.Entry<String, String> h : headers.headers.entrySet()) b.header(h.getKey(), h.getValue());
            try (Response r = EasyHttp.call(b.build())) {
                String text = r.body().string();
                return type == String.class ? (T) text : new Gson().<T>fromJson(text, type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(EasyHttp.MAIN);
    }
}
