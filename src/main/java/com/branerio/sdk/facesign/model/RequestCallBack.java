package com.branerio.sdk.facesign.model;

import org.json.JSONObject;

/**
 * Answer of a CA call, on the main thread: the "data" object of an answer with code 0, or the
 * code and message of any other answer (code -1 when the CA could not be reached or read).
 */
public interface RequestCallBack {

    void onSuccess(JSONObject data);

    void onError(int code, String message);
}
