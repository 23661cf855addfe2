// Stand-in for EasyHttp's BaseDynamicInterceptor (com.zhouyou.http), which no registry serves: an
// okhttp3 Interceptor that hands a GET's query or a form POST's fields (with its query) to
// dynamic(TreeMap) and sends the map that it returns in their place.
package com.zhouyou.http.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseDynamicInterceptor<R extends BaseDynamicInterceptor<R>> implements Interceptor {
    private boolean isSign, isTimeStamp, isAccessToken;

    public boolean isSign() { return isSign; }

    public boolean isTimeStamp() { return isTimeStamp; }

    public boolean isAccessToken() { return isAccessToken; }

    @SuppressWarnings("unchecked")
    public R sign(boolean on) { isSign = on; return (R) this; }

    @SuppressWarnings("unchecked")
    public R timeStamp(boolean on) { isTimeStamp = on; return (R) this; }

    @SuppressWarnings("unchecked")
    public R accessToken(boolean on) { isAccessToken = on; return (R) this; }

    public abstract TreeMap<String, String> dynamic(TreeMap<String, String> dynamicMap);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        boolean form = req.body() instanceof FormBody;
        if (!form && !"GET".equals(req.method())) return chain.proceed(req);
        HttpUrl url = req.url();
        TreeMap<String, String> map = new TreeMap<>();
        for (String n : url.queryParameterNames()) map.put(n, url.queryParameter(n));
        if (form) {
            FormBody f = (FormBody) req.body();
            for (int i = 0; i < f.size(); i++) map.put(f.name(i), f.value(i));
        }
        HttpUrl.Builder ub = url.newBuilder().query(null);
        FormBody.Builder fb = new FormBody.Builder();
        for (Map.Entry<String, String> e : dynamic(map).entrySet()) {
            if (form) fb.add(e.getKey(), e.getValue());
            else ub.addQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder rb = req.newBuilder().url(ub.build());
        if (form) rb.method(req.method(), fb.build());
        return chain.proceed(rb.build());
    }
}
