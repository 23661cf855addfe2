/*
 * Empty view contract for the signing-entry screen, adding nothing to BaseView.
 */
package com.caltevio.sign.mvp.activity.signenter;

import com.caltevio.sign.base.BaseView;

public interface SignEnterView extends BaseView {

}
