/*
 * Contract WelcomeActivity implements to receive a verify-token response as GetVerifyTokenBeans.
 */
package com.caltevio.sign.mvp.activity.welcome;

import com.caltevio.sign.base.BaseView;
import com.caltevio.sign.net.reposen.GetVerifyTokenBeans;

public interface WelcomeView extends BaseView {

    void onResultVerifyToken(GetVerifyTokenBeans beans);
}
