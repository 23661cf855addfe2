/*
 * Result of checkLogin: success passes 0, failure the CA's code.
 */
package com.branerio.sdk.facesign;

public interface GdcaLoginListener {

    void onLoginSuccess(int resultCode);

    void onLoginError(int errorCode, String errorMessage);
}
