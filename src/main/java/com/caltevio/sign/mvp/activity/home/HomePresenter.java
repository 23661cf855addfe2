/*
 * Holds a HomeModel and forwards certificate checks to it, passing itself so the model can reach
 * the view.
 */
package com.caltevio.sign.mvp.activity.home;

import android.content.Context;

import com.caltevio.sign.base.BasePresenter;

public class HomePresenter extends BasePresenter<HomeView> {
    private HomeModel mModel = new HomeModel();
    public boolean checkCert(final Context context) {
       return mModel.checkCert(context,this);
    }

}
