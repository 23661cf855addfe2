/*
 * Presenter for the welcome screen, typed to WelcomeView through BasePresenter, which creates its
 * own WelcomeModel when constructed.
 */
package com.caltevio.sign.mvp.activity.welcome;

import com.caltevio.sign.base.BasePresenter;

public class WelcomePresenter extends BasePresenter<WelcomeView> {

    private WelcomeModel mModel;

    public WelcomePresenter() {
        mModel = new WelcomeModel();
    }

}
