/*
 * A single callback that receives the parsed record reply, including replies that report failure.
 */
package com.caltevio.sign.mvp.activity.mycert;

import com.caltevio.sign.base.BaseView;
import com.caltevio.sign.net.reposen.GetCertdownloadRecordResult;

public interface MycertView extends BaseView {
  void onGetCertdownRecord(GetCertdownloadRecordResult listResult);
}
