/*
 * Fetches the current user's certificate download records. It builds the request from the card
 * number and phone stored in UserUtils, signs the JSON body, and POSTs it to UrlUtils.PROCESS_DATA
 * behind a please-wait dialog. The reply is parsed with Gson and passed to the attached
 * MycertView.
 */
package com.caltevio.sign.mvp.activity.mycert;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.caltevio.sign.application.UrlUtils;
import com.caltevio.sign.application.ComParamContact;
import com.caltevio.sign.net.reposen.GetCertdownloadRecordResult;
import com.caltevio.sign.net.requestbean.GetCertdownloadRecordRequest;
import com.caltevio.sign.utils.MD5;
import com.caltevio.sign.utils.UserUtils;
import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.subsciber.IProgressDialog;

public class MycertModel {
    public void requestCertRecord(Context context, MycertPresenter presenter) {
        // The request relies on UserUtils having been filled by a successful login. Otherwise it
        // carries whatever values UserUtils holds.
        GetCertdownloadRecordRequest request=new GetCertdownloadRecordRequest(UserUtils.getUserCardNo(),UserUtils.getPhoneNum());
        String jsonStr = request.toString();
        IProgressDialog progressDialog=new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog=new ProgressDialog(context);
                dialog.setMessage("请稍候...");
                return dialog;
            }
        };
        EasyHttp.post(UrlUtils.PROCESS_DATA)
                .headers(new HttpHeaders("Sign", MD5.encode(jsonStr + ComParamContact.MD5_SECRET)))
                .upJson(jsonStr)
                .execute(new ProgressDialogCallBack<String>(progressDialog,true,false) {

                    @Override
                    public void onSuccess(String result) {
                        // The reply is dropped when the view has detached. Any reply that parses
                        // is delivered, and its Is_Success is checked by the activity.
                        if (presenter.getView() != null) {
                            Gson gson = new Gson();
                            GetCertdownloadRecordResult listResult = gson.fromJson(result, GetCertdownloadRecordResult.class);
                            presenter.getView().onGetCertdownRecord(listResult);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed request reaches only the base callback, so the list keeps
                        // showing its empty view.
                        super.onError(e);
                    }
                });
    }
}
