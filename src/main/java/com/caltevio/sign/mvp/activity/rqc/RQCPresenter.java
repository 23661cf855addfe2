/*
 * Passes each scan result straight to its own RQCModel, which does all the parsing, networking and
 * navigation for the scan screen.
 */
package com.caltevio.sign.mvp.activity.rqc;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.caltevio.sign.base.BasePresenter;

public class RQCPresenter extends BasePresenter<RQCView> {
    private RQCModel model = new RQCModel();

    public void disposeRQCResult(RQCActivity mContext, String result, ZXingView mZXingView) {
        model.disposeRQCResult(mContext,result,mZXingView);
    }
}
