/*
 * Runs one certificate download in the background for each start request. It reads a voucher id
 * and a needSave flag from the start intent and asks SdkManager to create an SM2 double
 * certificate for that voucher. Only after that succeeds does it fetch the certificate's details.
 * With those details it stores the serial number locally and posts a signed download record; when
 * needSave is set it also posts an apply record, then stops itself. A failure in either SDK step
 * also stops the service, and only a creation failure shows a toast.
 */
package com.caltevio.sign.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.caltevio.sign.application.UrlUtils;
import com.caltevio.sign.application.ComParamContact;
import com.caltevio.sign.application.MyApplication;
import com.caltevio.sign.net.reposen.SaveCertApplyRecordRequest;
import com.caltevio.sign.net.reposen.SaveCertdownloadRecordResult;
import com.caltevio.sign.net.requestbean.SaveCertdownloadRecordRequest;
import com.caltevio.sign.utils.MD5;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.utils.UserUtils;
import com.branerio.sdk.facesign.GdcaCertResultListener;
import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.model.GdcaCertModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;

public class DownLoadService extends Service {

    private String TAG = getClass().getName();

    /**
     * Both fields are overwritten on every start command and read later inside the SDK callbacks.
     * A new start that arrives before earlier callbacks finish changes the values those callbacks
     * see.
     */
    private boolean isNeedSave = false;
    private String voucherId = "";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable, so it is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //进程重建后重启服务时没有 intent，也就没有要下载的证书
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A missing needSave extra counts as false, so the apply record is posted only when a
        // caller passes true. A missing voucherId extra leaves the field null, and null is handed
        // to the SDK unchanged.
        isNeedSave = intent.getBooleanExtra("needSave", false);
        voucherId = intent.getStringExtra("voucherId");
        download();
        // On current platform levels the base class returns START_STICKY, which is why a restart
        // with a null intent must be handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 证书下载
     */
    public void download() {
        Context context = MyApplication.getAppContext();
        Log.e(TAG, "Download: " + voucherId);
        // The info request is made inside this success callback, so it always reads the
        // certificate just created for the same voucherId and the same third argument.
        SdkManager.getInstance().createSM2DoubleCert(context, voucherId, 3, new GdcaResultListener() {
            @Override
            public void onResultSuccess(String s) {
                Log.e("--------------------", "onResultSuccess: 下载成功:");
                SdkManager.getInstance().getSM2DoubleCertInfo(context, voucherId, 3, new GdcaCertResultListener() {
                    @Override
                    public void onResultSuccess(GdcaCertModel certModel) {
                        Log.e(TAG, "onResultSuccess: 获取证书信息成功");
                        // The serial number is saved before the network records are posted, so it
                        // is kept even if those posts fail.
                        UserUtils.saveCertSerialNum(certModel.getCertSerialNumber());
                        saveDownLoadRecord(certModel);
                        if (isNeedSave) {
                            saveRequestCertRecord(certModel);
                        }
                        // stopSelf runs as soon as the posts are issued, without waiting for their
                        // callbacks. Because no start id is passed, it stops the service even if a
                        // later start command is still in progress.
                        stopSelf();
                    }

                    @Override
                    public void onResultError(int errorCode, String errorMsg) {
                        Log.e(TAG, "onResultSuccess: 获取证书信息失败 : " + errorMsg);
                        stopSelf();
                    }
                });
            }

            @Override
            public void onResultError(int errorCode, String errorInfo) {
                Log.e("--------------------", "onResultError: 下载:" + errorInfo);
                // Only a creation failure is shown to the user; a failure to read the certificate
                // info is only logged.
                ToastUtils.getInstanc().showToast("下载失败: " + errorInfo);
                stopSelf();
            }
        });
    }

    /**
     * 申请证书记录
     */
    private void saveRequestCertRecord(GdcaCertModel certModel) {
        SaveCertApplyRecordRequest bean = new SaveCertApplyRecordRequest(certModel.getStartDate(), UserUtils.getPhoneNum(), UserUtils.getUserCardNo(), certModel.getEndDate());
        String content = bean.toString();
        // The Sign header is the MD5 of the exact JSON body followed by
        // ComParamContact.MD5_SECRET. The hashed text and the uploaded text must therefore both
        // come from the same content string, or the signature will not match the body.
        EasyHttp.post(UrlUtils.PROCESS_DATA).headers(new HttpHeaders("Sign", MD5.encode(content + ComParamContact.MD5_SECRET))).upJson(content).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }

    /**
     * 保存证书下载记录
     */
    private void saveDownLoadRecord(GdcaCertModel certModel) {
        // The download time is the device clock in epoch milliseconds, sent as a decimal string.
        SaveCertdownloadRecordRequest bean = new SaveCertdownloadRecordRequest(UserUtils.getPhoneNum(), UserUtils.getUserCardNo(),
                certModel.getCertSerialNumber(), certModel.getCertNotBefore(), certModel.getCertIssuerName(), certModel.getCertNotAfter(),
                String.valueOf(System.currentTimeMillis()), certModel.getCertType(), certModel.getCertName());
        String content = bean.toString();
        // This uses the same signing scheme as the apply record. The reply is parsed into
        // SaveCertdownloadRecordResult, but neither outcome changes any state here.
        EasyHttp.post(UrlUtils.PROCESS_DATA).headers(new HttpHeaders("Sign", MD5.encode(content + ComParamContact.MD5_SECRET))).upJson(content).execute(new SimpleCallBack<SaveCertdownloadRecordResult>() {

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(SaveCertdownloadRecordResult result) {

            }
        });
    }
}
