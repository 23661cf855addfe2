/*
 * Text result of a voucher or certificate call, or an error.
 */
package com.branerio.sdk.facesign;

public interface GdcaResultListener {

    void onResultSuccess(String result);

    void onResultError(int errorCode, String errorMessage);
}
