/*
 * Callbacks that the model calls through the presenter, each carrying one parsed server reply: the
 * scan data, the save result and the report details.
 */
package com.caltevio.sign.mvp.activity.scanlogin;

import com.caltevio.sign.base.BaseView;
import com.caltevio.sign.net.beans.CertSaveResultBean;
import com.caltevio.sign.net.beans.CertScanBeans;
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;

public interface ScanLoginView extends BaseView {
    void onRequestScanData(CertScanBeans bean);

    void onSaveCertResult(CertSaveResultBean bean);

    void onGetReport(GetSignReportDetailResult result);
}
