/*
 * A thin presenter that forwards the activity's calls to a single LoginModel. It passes itself
 * along so the model can reach the attached LoginView when replies arrive.
 */
package com.caltevio.sign.mvp.activity.login;

import android.content.Context;

import com.caltevio.sign.base.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginView> {
    private LoginModel mModel;

    public LoginPresenter() {
        mModel = new LoginModel();
    }

    public void requestCode(String phone) {
        mModel.requestCode(phone, this);
    }

    public void login(String phone, String idCardNo, String code, Context mContext) {
        mModel.login(phone, idCardNo, code, this,mContext);
    }
}
