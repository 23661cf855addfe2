/*
 * Posts the signature-record list request as JSON to PROCESS_DATA and shows a progress dialog
 * while it waits. The request carries a Sign header, the MD5 of the body followed by a shared
 * secret. The presenter calls requestRecord with itself, and the response is parsed by Gson and
 * handed to the presenter's view.
 */
package com.caltevio.sign.mvp.activity.signrecord;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.caltevio.sign.application.UrlUtils;
import com.caltevio.sign.application.ComParamContact;
import com.caltevio.sign.net.reposen.GetSignReportListResult;
import com.caltevio.sign.net.requestbean.GetSignReportListRequest;
import com.caltevio.sign.utils.MD5;
import com.caltevio.sign.utils.UserUtils;
import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.subsciber.IProgressDialog;

public class SignRecordModel {
    public void requestRecord(Context mContext, SignRecordPresenter signRecordPresenter) {
        // Built from the stored user card number and phone number, plus the fixed value "1".
        GetSignReportListRequest request = new GetSignReportListRequest(
                UserUtils.getUserCardNo(),
                UserUtils.getPhoneNum(),
                "1");

        // One string feeds both the Sign hash and the body, so the signature covers exactly what
        // is sent; changing the request's toString output changes both.
        String contentJson = request.toString();
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("请稍候...");
                return dialog;
            }
        };

        EasyHttp.post(UrlUtils.PROCESS_DATA)
                .headers(new HttpHeaders("Sign", MD5.encode(contentJson + ComParamContact.MD5_SECRET)))
                .upJson(contentJson)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String response) {
                        // The response is parsed and delivered only while the presenter still has
                        // a view; otherwise it is discarded.
                        if (signRecordPresenter.getView() != null) {
                            Gson gson = new Gson();
                            GetSignReportListResult getSignReportResult = gson.fromJson(response, GetSignReportListResult.class);
                            signRecordPresenter.getView().onGetReportList(getSignReportResult);

                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Only the base handling runs, so no view callback fires and the record
                        // list keeps its empty view.
                        super.onError(e);
                    }
                });
    }
}
