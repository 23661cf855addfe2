// Stand-in for the yaozu base library's StringCallback (com.yaozu.base.library), which no registry
// serves: the answer's text or the failure, called on the main thread.
package com.yaozu.base.library.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
