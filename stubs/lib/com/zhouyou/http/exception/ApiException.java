// Stand-in for EasyHttp's ApiException (com.zhouyou.http), which no registry serves: a failed
// request (non-2xx answer, IOException, unreadable body) carrying the failure's message.
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ApiException from(Throwable e) {
        if (e instanceof ApiException) return (ApiException) e;
        return new ApiException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
    }
}
