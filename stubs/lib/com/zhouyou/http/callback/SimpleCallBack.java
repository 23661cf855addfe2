// Stand-in for EasyHttp's SimpleCallBack (com.zhouyou.http), which no registry serves: a CallBack
// whose onSuccess gets the body parsed into T with Gson (a String as is).
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}
