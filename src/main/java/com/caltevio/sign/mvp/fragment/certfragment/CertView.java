/*
 * Callbacks that CertModel calls through the presenter with the parsed report list and report
 * detail; CertFragment implements both.
 */
package com.caltevio.sign.mvp.fragment.certfragment;

import com.caltevio.sign.base.BaseView;
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;
import com.caltevio.sign.net.reposen.GetSignReportListResult;

public interface CertView extends BaseView {

    void onGetReportList(GetSignReportListResult listResult);

    void onGetReportDetail(GetSignReportDetailResult result);
}
