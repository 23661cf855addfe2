/*
 * Sends each request as an asynchronous OkHttp POST and turns the answer into one RequestCallBack
 * call, posted to the main thread. Both send overloads ignore the Context and their extra
 * arguments, and only the body text is sent. HTTP status is not checked: the body of any response
 * is read as JSON.
 */
package com.branerio.sdk.facesign.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.branerio.sdk.facesign.model.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs JSON to the CA and hands its answer ({"code":0,"message":..,"data":{..}}) to the
 * RequestCallBack on the main thread.
 */
public class HttpClient {

    /**
     * One OkHttpClient shared by all calls.
     */
    private static final HttpClient INSTANCE = new HttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** Plain JSON body: inData as it is (every caller passes an empty xData). */
    public void send(Context ctx, String url, String xData, JSONObject inData, RequestCallBack callBack) {
        post(url, inData.toString(), callBack);
    }

    /** The ApiEnvelope body, as text (every caller passes false for both flags). */
    public void send(Context ctx, String url, String body, boolean flag1, boolean flag2, RequestCallBack callBack) {
        post(url, body, callBack);
    }

    private void post(String url, String body, final RequestCallBack callBack) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failure: text is null, so answer reports code -1 with the exception
                // text.
                answer(callBack, null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here on the OkHttp thread; a body that is not JSON, or has no "code", gives
                // -1 in answer.
                answer(callBack, response.body().string(), null);
            }
        });
    }

    private static void answer(final RequestCallBack callBack, final String text, final String failure) {
        // Posting to the main looper makes every callback run on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (text == null) {
                callBack.onError(-1, failure);
                return;
            }
            try {
                JSONObject o = new JSONObject(text);
                int code = o.getInt("code");
                if (code == 0) {
                    // data is null when the answer carries no data object.
                    callBack.onSuccess(o.optJSONObject("data"));
                } else {
                    // message is "" when the answer carries none.
                    callBack.onError(code, o.optString("message"));
                }
            } catch (JSONException e) {
                callBack.onError(-1, e.getMessage());
            }
        });
    }
}
