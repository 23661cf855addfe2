/*
 * Callback contract through which the record model delivers the parsed report list to the screen.
 */
package com.caltevio.sign.mvp.activity.signrecord;

import com.caltevio.sign.base.BaseView;
import com.caltevio.sign.net.reposen.GetSignReportListResult;

public interface SignRecordView extends BaseView {
    void onGetReportList(GetSignReportListResult getSignReportResult);

}
