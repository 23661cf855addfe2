/*
 * Forwards the activity's open request to SignEnterModel, which owns the permission check and the
 * launch; the presenter adds no logic of its own.
 */
package com.caltevio.sign.mvp.activity.signenter;

import com.caltevio.sign.base.BasePresenter;

/**
 * Description: 定标电子签名界面展示
 */
public class SignEnterPresenter extends BasePresenter<SignEnterView> {

    private SignEnterModel mSignEnterModel;

    public SignEnterPresenter() {
        mSignEnterModel = new SignEnterModel();
    }

    public void doOpenFile(SignEnterActivity context, String userName, String copyRight, String filePath) {
        mSignEnterModel.requestPermission(context, userName, copyRight, filePath);
    }
}
