// Stand-in for EasyHttp's HttpHeaders (com.zhouyou.http), which no registry serves: named header
// values, added to a request (or to every request as common headers).
package com.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public HttpHeaders(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        headers.put(key, value);
    }
}
