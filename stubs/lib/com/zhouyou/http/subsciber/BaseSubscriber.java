// Stand-in for EasyHttp's BaseSubscriber (com.zhouyou.http), which no registry serves: an rxjava 2
// Observer whose errors arrive as ApiException.
package com.zhouyou.http.subsciber;

import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public final void onError(Throwable e) {
        onError(ApiException.from(e));
    }

    public abstract void onError(ApiException e);

    @Override
    public void onComplete() {
    }
}
