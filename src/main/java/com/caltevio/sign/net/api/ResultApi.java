/*
 * Treats a response as successful only when its code equals 1000.
 */
package com.caltevio.sign.net.api;

import com.zhouyou.http.model.ApiResult;

public class ResultApi<T> extends ApiResult<T> {

    @Override
    public boolean isOk() {
        return getCode() == 1000;
    }
}
