/*
 * Passes the scan screen's calls to one ScanLoginModel and supplies itself, so that the model can
 * reach the attached ScanLoginView when each asynchronous reply arrives.
 */
package com.caltevio.sign.mvp.activity.scanlogin;

import android.content.Context;

import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.base.BasePresenter;
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;

public class ScanLoginPresenter extends BasePresenter<ScanLoginView> {
    private ScanLoginModel mModel = new ScanLoginModel();

    public void backRequestScanData(String url, String guid) {
        mModel.backRequestScanData(url, guid, this);
    }

    public void scanResultHandle(String message, String type, String url, String guid, Context context, String role_id) {
        mModel.scanResultHandle(message, type, url, guid, context, role_id, this);
    }

    /**
     *
     * 申请内存卡访问权限
     *
     * @param base
     * @param result
     */
    public void requestPermission(BaseActivity base, GetSignReportDetailResult result) {
        // A BaseActivity is required because the model needs it both for RxPermissions and for
        // showing the go-to-settings dialog.
        mModel.requestPermission(base, result);
    }
}
