/*
 * Handles the network side of login. Each call builds a request bean, turns it into JSON with
 * toString, signs it, and POSTs it with EasyHttp to UrlUtils.PROCESS_DATA. Both calls use that one
 * endpoint and differ only in the request body. The reply is parsed with Gson into a result bean
 * and handed to the presenter's view, and it is dropped when no view is attached.
 */
package com.caltevio.sign.mvp.activity.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.caltevio.sign.application.UrlUtils;
import com.caltevio.sign.application.ComParamContact;
import com.caltevio.sign.net.reposen.CheckLoginResult;
import com.caltevio.sign.net.reposen.GetVerificationCodeResult;
import com.caltevio.sign.net.requestbean.CheckLoginRequest;
import com.caltevio.sign.net.requestbean.GetVerificationCodeRequest;
import com.caltevio.sign.utils.MD5;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.utils.UserUtils;
import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.subsciber.BaseSubscriber;
import com.zhouyou.http.subsciber.IProgressDialog;

import io.reactivex.Observable;

public class LoginModel {
    public void requestCode(String phone, LoginPresenter presenter) {
        GetVerificationCodeRequest requestBean = new GetVerificationCodeRequest();
        GetVerificationCodeRequest.RequestObjBean obj = new GetVerificationCodeRequest.RequestObjBean();
        obj.setMobile(phone);
        requestBean.setRequest_Obj(obj);
        // The same jsonStr is both signed and sent, so the Sign header (MD5 of the body followed
        // by MD5_SECRET) matches the body the server receives.
        String jsonStr = requestBean.toString();
        Observable<String> observable = EasyHttp.post(UrlUtils.PROCESS_DATA)
                .headers(new HttpHeaders("Sign", MD5.encode(jsonStr + ComParamContact.MD5_SECRET)))
                .upJson(jsonStr)
                .execute(String.class);
        // The code request uses no progress dialog. A failure only logs and shows the exception
        // message as a toast, and the view gets no callback.
        observable.subscribe(new BaseSubscriber<String>() {

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                ToastUtils.getInstanc().showToast(e.getMessage());
            }

            @Override
            public void onNext(String result) {
                super.onNext(result);
                // The view may be gone if the screen closed while the request ran. The reply is
                // ignored then.
                if (presenter.getView() != null) {
                    Gson gson = new Gson();
                    GetVerificationCodeResult resultBean = gson.fromJson(result, GetVerificationCodeResult.class);
                    presenter.getView().onGetVerificationSuccess(resultBean);
                }
            }
        });
    }

    public void login(String phone, String idCardNo, String code, LoginPresenter presenter, Context mContext) {
        // Besides the user's input, the body carries the push id stored in UserUtils.
        CheckLoginRequest checkLoginRequest = new CheckLoginRequest(phone, idCardNo, code, UserUtils.getPushId());
        String jsonStr = checkLoginRequest.toString();
        // The dialog is built on demand from mContext and shows a please-wait message while login
        // runs.
        IProgressDialog progressDialog=new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog=new ProgressDialog(mContext);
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
                        // The view is called for any reply that parses, whether or not Is_Success
                        // is "true". The view decides how to handle failure.
                        if (presenter.getView() != null) {
                            Gson gson = new Gson();
                            CheckLoginResult resultBean = gson.fromJson(result, CheckLoginResult.class);
                            presenter.getView().onCheckloginSuccess(resultBean,phone);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Errors go only to the base callback. The view is not notified, so the
                        // screen stays as it was.
                        super.onError(e);
                    }
                });
    }
}
