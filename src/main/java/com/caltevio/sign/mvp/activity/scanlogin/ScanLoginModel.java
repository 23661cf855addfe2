/*
 * Does the network and file work for the scan-login screen and reports each outcome to the
 * presenter's view. backRequestScanData fetches the scanned record's initial message. submitNet
 * posts the login confirmation with the user's identity. requestReport posts a signed request for
 * a signature report. Each parses the JSON reply with Gson and calls the matching ScanLoginView
 * callback only while the presenter still has a view. requestPermission gates doOpenFile, which
 * downloads the report PDF to a fixed path and opens it in SignActivity.
 */
package com.caltevio.sign.mvp.activity.scanlogin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.caltevio.sign.application.UrlUtils;
import com.caltevio.sign.application.ComParamContact;
import com.caltevio.sign.application.Constant;
import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.net.beans.CertSaveResultBean;
import com.caltevio.sign.net.beans.CertScanBeans;
import com.caltevio.sign.net.beans.ScanSignBean;
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;
import com.caltevio.sign.net.requestbean.GetSignReportDetailRequest;
import com.caltevio.sign.utils.MD5;
import com.caltevio.sign.utils.SettingsActivityUtil;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.utils.UserUtils;
import com.caltevio.sign.views.alertview.AlertView;
import com.caltevio.sign.views.alertview.SureOnClickLIstener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.subsciber.BaseSubscriber;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;

public class ScanLoginModel{
    private String result;
    private AlertView alertView;

    /**
     * 请求服务器，获取输出数据
     *
     * @param url
     * @param guid
     * @param scanLoginPresenter
     */
    public void backRequestScanData(String url, String guid, ScanLoginPresenter scanLoginPresenter) {
        // The guid is sent as a form parameter to url + "/getInitMessage", and the raw reply is
        // read as a String so that Gson can parse it here.
        Observable<String> observable = EasyHttp.post(url + "/getInitMessage")
                .params("guid", guid).execute(String.class);
        observable.subscribe(new BaseSubscriber<String>() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                // Failures are only logged and toasted; the view gets no callback, so the screen
                // keeps its current state.
                ToastUtils.getInstanc().showToast(e.getMessage());
            }

            @Override
            public void onNext(String result) {
                super.onNext(result);
                // A null view means the screen is no longer attached, so the reply is dropped
                // without being parsed.
                if (scanLoginPresenter.getView() != null) {
                    Gson gson = new Gson();
                    CertScanBeans scanBeans = gson.fromJson(result, CertScanBeans.class);
                    scanLoginPresenter.getView().onRequestScanData(scanBeans);
                }
            }
        });
    }

    /**
     * 提交扫码结果
     *
     * @param message
     * @param type
     * @param url
     * @param guid
     * @param scanLoginPresenter
     */
    public void scanResultHandle(String message, String type, String url, String guid, Context context, String role_id, ScanLoginPresenter scanLoginPresenter) {
        // The scanned value is sent as an empty string, and message and type are not forwarded to
        // the request.
        submitNet(url, guid, "", scanLoginPresenter, context, role_id);
    }

    private void requestReport(String message, ScanLoginPresenter scanLoginPresenter, Context context) {
        if (message != null) {
            // message must be JSON matching ScanSignBean; its project, user and sign-record GUIDs
            // make up the report request.
            ScanSignBean scanSignBean = new Gson().fromJson(message, ScanSignBean.class);
            GetSignReportDetailRequest request = new GetSignReportDetailRequest(scanSignBean.getBidProj_Guid(),
                    scanSignBean.getUser_Guid(), scanSignBean.getSign_Record_Guid());
            String json = request.toString();
            IProgressDialog mProgressDialog = new IProgressDialog() {
                @Override
                public Dialog getDialog() {
                    ProgressDialog dialog = new ProgressDialog(context);
                    dialog.setMessage("请稍候...");
                    return dialog;
                }
            };
            // The Sign header is the MD5 of the exact JSON body followed by the shared secret, so
            // the header and upJson must use the same json string or the two will not match.
            EasyHttp.post(UrlUtils.PROCESS_DATA_31)
                    .headers(new HttpHeaders("Sign", MD5.encode(json + ComParamContact.MD5_SECRET)))
                    .upJson(json)
                    .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                        @Override
                        public void onSuccess(String result) {
                            if (scanLoginPresenter.getView() != null) {
                                Gson gson = new Gson();
                                GetSignReportDetailResult reportDetail = gson.fromJson(result, GetSignReportDetailResult.class);
                                scanLoginPresenter.getView().onGetReport(reportDetail);
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            // Only the library's default error handling runs; onGetReport is not
                            // called on failure.
                            super.onError(e);

                        }
                    });
        }
    }

    private void submitNet(String url, String guid, String result, ScanLoginPresenter
            scanLoginPresenter, Context context, String role_id) {
        // The user's ID card number, name and role id are packed into one JSON object and sent as
        // the single extMessage string parameter.
        JsonObject ext = new JsonObject();
        ext.addProperty("IDCardNo", UserUtils.getUserCardNo());
        ext.addProperty("User_Name", UserUtils.getUserName());
        ext.addProperty("Role_Id", role_id);
        String extMessage = ext.toString();
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage("请稍候...");
                return dialog;
            }
        };
        // The endpoint is built from the url passed in with the scan, so the confirmation goes to
        // the same server that issued the QR code.
        EasyHttp.post(url + "/saveCaMessageResult")
                .params("guid", guid)
                .params("value", result)
                .params("status", "2")
                .params("extMessage", extMessage)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String result) {
                        if (scanLoginPresenter.getView() != null) {
                            Gson gson = new Gson();
                            CertSaveResultBean bean = gson.fromJson(result, CertSaveResultBean.class);
                            scanLoginPresenter.getView().onSaveCertResult(bean);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    //请求权限
    @SuppressLint("CheckResult")
    public void requestPermission(final BaseActivity context, final GetSignReportDetailResult result) {
        // RxPermissions needs the activity itself, which is why this method takes a BaseActivity
        // rather than a plain Context.
        RxPermissions permissions = new RxPermissions(context);
        // With these arguments RxPermissions emits one Boolean that is true only if all three
        // permissions are granted.
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            doOpenFile(context, result);
                        } else {
                            // If any permission is refused, the user is asked whether to open the
                            // app's settings page; declining does nothing further.
                            context.showPromptDoubleDialog("没有相应的权限，无法使用该功能，是否去开启？", false, new SureOnClickLIstener() {
                                @Override
                                public void onClick() {
                                    SettingsActivityUtil.goToAPPSetting(context);
                                }
                            });
                        }
                    }
                });
    }

    private void doOpenFile(final Context context, final GetSignReportDetailResult result) {
        String folder = Constant.SDCARD_PATH;
        // The report always goes to the same file name, so an existing copy is deleted first and
        // each download replaces the last one.
        final File mFile = new File(folder + "/szcalibrate.pdf");
        if (mFile.exists()) {
            mFile.delete();
        }
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载...");
        dialog.setTitle("下载文件");
        dialog.setMax(100);
        // The download address comes from Response_Obj.Report_Url in the report reply, and
        // savePath and saveName match mFile so the opened file is the one just written.
        EasyHttp.downLoad(result.getResponse_Obj().getReport_Url())
                .savePath(folder)
                .saveName("szcalibrate.pdf")
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // The multiplication happens before the long division so small fractions
                        // are not lost; for example, 512 of 2048 bytes gives 100*512/2048 = 25. An
                        // unknown or zero length yields 0 instead of dividing by zero.
                        int progress = contentLength > 0 ? (int) (100 * bytesRead / contentLength) : 0;
                        HttpLog.e(progress + "% ");
                        dialog.setProgress(progress);
                        if (done) {
                            dialog.setMessage("下载完成");
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        dialog.dismiss();
                        // The Uri is built from mFile, which names the same folder and file given
                        // to savePath and saveName.
                        Uri uri = Uri.fromFile(mFile);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setClassName(context, "com.caltevio.sign.mvp.activity.SignActivity");
                        // NEW_TASK is set because the Context parameter is not guaranteed to be an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Bundle bundle = new Bundle();
                        // The whole report result travels as the "bean" extra so that SignActivity
                        // receives the report details along with the file.
                        bundle.putSerializable("bean", result);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

    }
}
