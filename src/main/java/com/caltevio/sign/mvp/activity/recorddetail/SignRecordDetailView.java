/*
 * View contract for the detail screen, adding nothing to BaseView.
 */
package com.caltevio.sign.mvp.activity.recorddetail;

import com.caltevio.sign.base.BaseView;

public interface SignRecordDetailView extends BaseView {
}
