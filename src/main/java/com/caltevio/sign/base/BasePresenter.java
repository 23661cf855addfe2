/*
 * Holds one view between attachView and detachView; after detaching, getView returns null, so
 * callers must handle that case.
 */
package com.caltevio.sign.base;

/**
 * Presenter基类：持有所附着的View，detachView后getView返回null
 */
public class BasePresenter<V extends BaseView> {

    private V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public V getView() {
        return mView;
    }
}
