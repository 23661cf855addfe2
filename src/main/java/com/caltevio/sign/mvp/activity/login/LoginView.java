/*
 * Callbacks the login model reaches through the presenter. Each one receives the parsed server
 * reply, including replies whose Is_Success is not "true".
 */
package com.caltevio.sign.mvp.activity.login;

import com.caltevio.sign.base.BaseView;
import com.caltevio.sign.net.reposen.CheckLoginResult;
import com.caltevio.sign.net.reposen.GetVerificationCodeResult;

public interface LoginView extends BaseView {
    void onGetVerificationSuccess(GetVerificationCodeResult result);

    void onCheckloginSuccess(CheckLoginResult result, String phone);
}
