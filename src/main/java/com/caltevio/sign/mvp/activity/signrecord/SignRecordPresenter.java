/*
 * Hands the record request to SignRecordModel together with itself, so the model can reach the
 * attached view through getView once the response arrives.
 */
package com.caltevio.sign.mvp.activity.signrecord;

import android.content.Context;

import com.caltevio.sign.base.BasePresenter;

public class SignRecordPresenter extends BasePresenter<SignRecordView> {
    private SignRecordModel mModel;

    public SignRecordPresenter() {
        mModel = new SignRecordModel();
    }

    public void requestRecord(Context mContext) {
        mModel.requestRecord(mContext, this);
    }
}
