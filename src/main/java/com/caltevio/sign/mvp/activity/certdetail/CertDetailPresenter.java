/*
 * Presenter typed to CertDetailView that adds nothing to BasePresenter.
 */
package com.caltevio.sign.mvp.activity.certdetail;

import com.caltevio.sign.base.BasePresenter;

public class CertDetailPresenter extends BasePresenter<CertDetailView> {
}
