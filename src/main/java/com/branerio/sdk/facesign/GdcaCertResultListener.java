/*
 * Callback for reading a kept double certificate: a model, or an error code.
 */
package com.branerio.sdk.facesign;

import com.branerio.sdk.facesign.model.GdcaCertModel;

public interface GdcaCertResultListener {

    void onResultSuccess(GdcaCertModel certModel);

    void onResultError(int errorCode, String errorMessage);
}
