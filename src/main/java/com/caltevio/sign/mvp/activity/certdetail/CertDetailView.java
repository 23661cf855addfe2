/*
 * View interface for the certificate detail screen that declares nothing beyond BaseView.
 */
package com.caltevio.sign.mvp.activity.certdetail;

import com.caltevio.sign.base.BaseView;

public interface CertDetailView extends BaseView {
}
