/*
 * Checks whether a certificate is stored on the device for the current user's phone number. It
 * chains two SDK calls: the voucher id first, then the SM2 double certificate for that voucher.
 * The presenter's view gets onLocalCertExist only when both calls succeed; every failure is only
 * logged. The method always returns false, whatever the lookups find.
 */
package com.caltevio.sign.mvp.activity.home;

import android.content.Context;
import android.util.Log;

import com.caltevio.sign.utils.UserUtils;
import com.branerio.sdk.facesign.GdcaCertResultListener;
import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.model.GdcaCertModel;

public class HomeModel {
    private String TAG = getClass().getName();

    public boolean checkCert(final Context context, final HomePresenter homePresenter) {
        String phoneNum = UserUtils.getPhoneNum();
        SdkManager.getInstance().getVoucherIdWithPhoneNo(context, phoneNum,
                new GdcaResultListener() {
                    @Override
                    public void onResultSuccess(String voucherId) {
                        Log.e(TAG, "onResultSuccess: 凭证号:"+voucherId);
                        // Runs only after a voucher id has been obtained, because the certificate
                        // query needs that id.
                        SdkManager.getInstance().getSM2DoubleCertInfo(context, voucherId, 3, new GdcaCertResultListener() {
                            //判断本地是否存有证书的方法
                            @Override
                            public void onResultSuccess(GdcaCertModel gdcaCertModel) {
                                Log.e(TAG, "onResultSuccess: 本地存在证书:"+gdcaCertModel.getCertName());
                                // The presenter passed in is used to reach its view and report the
                                // stored certificate.
                                homePresenter.getView().onLocalCertExist();
                            }

                            @Override
                            public void onResultError(int errorCode, String errorMsg) {
                                Log.e(TAG, "onResultError: 本地无证书:"+errorMsg);
                            }
                        });
                    }

                    @Override
                    public void onResultError(int errorCode, String errorMsg) {
                        Log.e(TAG, "onResultError: " + errorMsg);
                    }
                });
        // This value does not depend on either lookup, which report their results only through the
        // callbacks above.
        return false;
    }
}
