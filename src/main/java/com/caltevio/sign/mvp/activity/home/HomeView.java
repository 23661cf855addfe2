/*
 * Certificate-outcome callbacks that the home screen implements.
 */
package com.caltevio.sign.mvp.activity.home;

import com.caltevio.sign.base.BaseView;

public interface HomeView extends BaseView {
    void onLoadCertError();

    void onLoadCertSuccess();

    void onLocalCertExist();
}
