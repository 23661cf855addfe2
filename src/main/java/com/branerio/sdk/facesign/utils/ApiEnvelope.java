package com.branerio.sdk.facesign.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The CA's address and the envelope of its Base64 calls.
 */
public class ApiEnvelope {

    /**
     * The CA's v1 API: a setting (system property facesign.ca.url), the placeholder by default.
     * CertApi swaps its "v1" for "v2" on the v2 calls.
     */
    public static String baseUrl = System.getProperty("facesign.ca.url", "https://YOUR_CA_HOST/api/v1/");

    public static JSONObject wrap(String id, String xdata) throws JSONException {
        return new JSONObject().put("id", id).put("xData", xdata);
    }
}
