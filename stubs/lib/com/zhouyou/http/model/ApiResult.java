// Stand-in for EasyHttp's ApiResult (com.zhouyou.http), which no registry serves: the
// code/msg/data answer model that ResultApi extends.
package com.zhouyou.http.model;

public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return code == 0;
    }
}
