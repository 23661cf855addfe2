/*
 * Adds nothing to BasePresenter; the detail screen makes no presenter calls.
 */
package com.caltevio.sign.mvp.activity.recorddetail;

import com.caltevio.sign.base.BasePresenter;

public class SignRecordDetailPresenter extends BasePresenter<SignRecordDetailView> {
}
