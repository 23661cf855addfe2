/*
 * View contract for the scan screen, adding nothing to BaseView.
 */
package com.caltevio.sign.mvp.activity.rqc;

import com.caltevio.sign.base.BaseView;

public interface RQCView extends BaseView {
}
