/*
 * Performs the two remote operations behind the profile screen. logOut builds a request from
 * stored user data, signs its JSON with an MD5 header and posts it while a progress dialog shows.
 * On success it parses a LogoutResult and passes it to the presenter's view if one is attached; on
 * error it toasts the message. getCertSernum chains two SDK calls, from phone number to voucher id
 * to certificate info, and stores the certificate serial number.
 */
package com.caltevio.sign.mvp.fragment.personfragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.caltevio.sign.application.UrlUtils;
import com.caltevio.sign.application.ComParamContact;
import com.caltevio.sign.net.reposen.LogoutResult;
import com.caltevio.sign.net.requestbean.LogoutRequest;
import com.caltevio.sign.utils.MD5;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.utils.UserUtils;
import com.branerio.sdk.facesign.GdcaCertResultListener;
import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.model.GdcaCertModel;
import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.subsciber.IProgressDialog;

public class PersonModel{

    public void logOut(final FragmentActivity activity, final PersonPresenter personPresenter) {
        LogoutRequest request = new LogoutRequest(UserUtils.getPhoneNum(), UserUtils.getUserCardNo(), UserUtils.getPushId());
        // json is computed once and used for both the Sign header and the body, so the signature
        // covers exactly the text that is sent.
        String json = request.toString();
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("请稍候...");
                return progressDialog;
            }
        };
        EasyHttp.post(UrlUtils.PROCESS_DATA_31)
                .headers(new HttpHeaders("Sign", MD5.encode(json + ComParamContact.MD5_SECRET)))
                .upJson(json)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String s) {
                        // When getView() returns null the reply is dropped, so onLogout does not
                        // run and stored user info stays in place.
                        if (personPresenter.getView() != null) {
                            Gson gson = new Gson();
                            LogoutResult result = gson.fromJson(s, LogoutResult.class);
                            personPresenter.getView().onLogout(result);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The base handling runs first and then the error text is toasted. The
                        // view is not notified, so the user remains logged in.
                        super.onError(e);
                        ToastUtils.getInstanc().showToast(e.getMessage());
                    }
                });
    }

    public void getCertSernum(final Context context){
        SdkManager.getInstance().getVoucherIdWithPhoneNo(context, UserUtils.getPhoneNum(), new GdcaResultListener() {
            @Override
            public void onResultSuccess(String voucherId) {
                // The certificate lookup starts only after the voucher id arrives, reusing the
                // same context.
                SdkManager.getInstance().getSM2DoubleCertInfo(context, voucherId, 3, new GdcaCertResultListener() {
                    @Override
                    public void onResultSuccess(GdcaCertModel gdcaCertModel) {
                        // Only the serial number from the returned model is persisted. If either
                        // step reports an error, the stored value is left unchanged.
                        UserUtils.saveCertSerialNum(gdcaCertModel.getCertSerialNumber());
                    }

                    @Override
                    public void onResultError(int errorCode, String errorMessage) {

                    }
                });
            }

            @Override
            public void onResultError(int errorCode, String errorMessage) {

            }
        });
    }
}
