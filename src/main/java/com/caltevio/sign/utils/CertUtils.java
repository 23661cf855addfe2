/*
 * Obtains a voucher id from SdkManager, then asks it to create an SM2 double certificate for that
 * voucher. The second call is chained inside the first call's success callback, so creation starts
 * only once a voucher exists. Personal certificates look up the voucher by phone number and pass 3
 * as the type argument. Organisation certificates also send a fresh business id and pass 4. A
 * failure at either stage shows a toast with the SDK's message, while a successful creation gives
 * no feedback here.
 */
package com.caltevio.sign.utils;

import android.content.Context;

import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.SdkManager;

import java.util.Random;

public class CertUtils {
    public static void downLoadPersonalCert(Context mContext, String userPhone) {

        // The call is asynchronous, so this method returns before either callback runs. Callers
        // cannot learn the outcome from the return.
        SdkManager.getInstance().getVoucherIdWithPhoneNo(mContext, userPhone, new GdcaResultListener() {
            @Override
            public void onResultSuccess(String voucherId) {
                //获取VoucherId成功，创建证书并下载到本地
                SdkManager.getInstance().createSM2DoubleCert(mContext, voucherId, 3, new GdcaResultListener() {
                    @Override
                    public void onResultSuccess(String s) {

                    }

                    @Override
                    public void onResultError(int errCode, String errMsg) {
                        ToastUtils.getInstanc().showToast("下载失败: " + errMsg);
                    }
                });
            }

            @Override
            public void onResultError(int errCode, String errMsg) {
                //获取VoucherId失败
                ToastUtils.getInstanc().showToast("获取凭证失败: " + errMsg);
            }
        });
    }


    public static void downLoadOrgCert(Context mContext, String userPhone) {

        // A new business id is made on every call, so two requests never share one unless the
        // random part and the millisecond both collide.
        String org_businessID = getRandomString();
        SdkManager.getInstance().getOrgVoucherId(mContext, userPhone, org_businessID, new GdcaResultListener() {
            @Override
            public void onResultSuccess(String voucherId) {
                //获取VoucherId成功，创建证书并下载到本地
                SdkManager.getInstance().createSM2DoubleCert(mContext, voucherId, 4, new GdcaResultListener() {
                    @Override
                    public void onResultSuccess(String s) {

                    }

                    @Override
                    public void onResultError(int errCode, String errMsg) {
                        ToastUtils.getInstanc().showToast("下载失败: " + errMsg);
                    }
                });
            }

            @Override
            public void onResultError(int errCode, String errMsg) {
                //获取VoucherId失败
                ToastUtils.getInstanc().showToast("获取凭证失败: " + errMsg);
            }
        });
    }

    //产生8位随机字符加当前时间戳的字符串
    private static String getRandomString() {
        // The base has 36 characters, so nextInt(36) yields an index from 0 to 35. For example, 8
        // picked characters plus a 13-digit millisecond count give a 21-character id.
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString() + System.currentTimeMillis();
    }
}
