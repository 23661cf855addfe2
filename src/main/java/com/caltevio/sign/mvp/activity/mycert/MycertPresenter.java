/*
 * Forwards record requests to a MycertModel. It passes the context used for the progress dialog
 * and itself, so the model can reach the view.
 */
package com.caltevio.sign.mvp.activity.mycert;

import android.content.Context;

import com.caltevio.sign.base.BasePresenter;

public class MycertPresenter extends BasePresenter<MycertView> {
  private MycertModel mModel;
    public MycertPresenter() {
        mModel = new MycertModel();
    }

    public void requestCertRecord(Context context) {
        mModel.requestCertRecord(context,this);
    }
}
