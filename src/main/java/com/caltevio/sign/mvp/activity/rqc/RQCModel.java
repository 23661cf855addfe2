/*
 * Turns a scanned QR text into the next screen. disposeRQCResult vibrates, parses the text as JSON
 * into RQCBeans and posts its guid to the code's url. The reply's type picks the branch: "4" opens
 * ScanLoginActivity with the scan details, "5" fetches a signing report detail, and a failure
 * opens ScanLoginActivity marked unsuccessful. The report branch asks for storage and phone-state
 * permissions, downloads the report PDF to a fixed file and starts SignActivity with that file and
 * the user's details. Every stage is asynchronous and starts only from the previous stage's
 * success callback.
 */
package com.caltevio.sign.mvp.activity.rqc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.caltevio.sign.application.UrlUtils;
import com.caltevio.sign.application.ComParamContact;
import com.caltevio.sign.application.Constant;
import com.caltevio.sign.mvp.activity.scanlogin.ScanLoginActivity;
import com.caltevio.sign.net.beans.CertScanBeans;
import com.caltevio.sign.net.beans.RQCBeans;
import com.caltevio.sign.net.beans.ScanSignBean;
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;
import com.caltevio.sign.net.requestbean.GetSignReportDetailRequest;
import com.caltevio.sign.utils.MD5;
import com.caltevio.sign.utils.SettingsActivityUtil;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.utils.UserUtils;
import com.caltevio.sign.views.alertview.SureOnClickLIstener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;

public class RQCModel {
    boolean isExist = false;
    private String TAG = getClass().getName();

    @SuppressLint("MissingPermission")
    public void disposeRQCResult(RQCActivity mContext, String result, ZXingView mZXingView) {
        //开启震动
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms on every scan, even when the text is empty.
        vibrator.vibrate(200);
        // An empty result ends here and no screen is opened.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            RQCBeans rqcBean;
            try {
                // Text that is not valid JSON for RQCBeans is treated as a code from another
                // system. ScanLoginActivity opens with success false and no request is sent.
                rqcBean = gson.fromJson(result, RQCBeans.class);
            } catch (JsonSyntaxException e) {
                //不是本系统的二维码
                mContext.startActivity(new Intent(mContext, ScanLoginActivity.class).putExtra("success", false));
                return;
            }

            String url = rqcBean.getUrl();
            String guid = rqcBean.getGuid();
            String role_id = rqcBean.getRole_id();

            // url is the base address for the follow-up request. All three values are also
            // forwarded to ScanLoginActivity on the type 4 branch.
            backRequestScanData(url, guid, role_id, mContext);

        }
    }

    private void backRequestScanData(String url, String guid, String role_id, RQCActivity mContext) {
        // ProgressDialogCallBack takes its dialog from this factory, which builds a new
        // ProgressDialog on the scanning activity.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("请稍候...");
                return progressDialog;
            }
        };
        // One intent serves every outcome. The branch taken decides its extras, and the success
        // flag tells ScanLoginActivity which case it is in.
        Intent intent = new Intent(mContext, ScanLoginActivity.class);
        // The guid goes as a form parameter to the code's url plus /getInitMessage.
        EasyHttp.post(url+"/getInitMessage")
                .params("guid", guid)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        CertScanBeans scanBean = gson.fromJson(s, CertScanBeans.class);
                        // invokeCode 1 marks a usable reply; any other value opens
                        // ScanLoginActivity with success false. A type other than 4 or 5 opens
                        // nothing.
                        if (scanBean.getInvokeCode()==1) {
                            if (scanBean.getType().equals("4")) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", scanBean);
                                intent.putExtras(bundle);
                                intent.putExtra("url", url);
                                intent.putExtra("guid", guid);
                                intent.putExtra("role_id", role_id);
                                intent.putExtra("success", true);
                                mContext.startActivity(intent);
                                // Only this branch closes the scanner, after the login screen has
                                // been started.
                                mContext.finish();

                            }else if (scanBean.getType().equals("5")){
                                // The reply's message holds a JSON string describing the report,
                                // which requestReportDetail parses.
                                requestReportDetail(scanBean.getMessage(),mContext);
                            }
                        } else {
                            intent.putExtra("success", false);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Network or server errors lead to the same unsuccessful ScanLoginActivity
                        // as a bad invokeCode.
                        intent.putExtra("success", false);
                        mContext.startActivity(intent);
                    }
                });
    }

    public void requestReportDetail(String message, RQCActivity context) {
        // A null message skips the request with no feedback to the user.
        if (message != null) {
            Gson gson = new Gson();
            ScanSignBean scanSignBean = gson.fromJson(message,ScanSignBean.class);
            GetSignReportDetailRequest getSignReportDetailRequest = new GetSignReportDetailRequest(
                    scanSignBean.getBidProj_Guid(),
                    scanSignBean.getUser_Guid(),
                    scanSignBean.getSign_Record_Guid());

            // The same text is used as the JSON body and, with ComParamContact.MD5_SECRET
            // appended, as the input to the Sign header's MD5. Body and header must therefore be
            // built from this one string.
            String requestJson = getSignReportDetailRequest.toString();

            IProgressDialog mProgressDialog = new IProgressDialog() {
                @Override
                public Dialog getDialog() {
                    ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("请稍候...");
                    return progressDialog;
                }
            };

            EasyHttp.post(UrlUtils.PROCESS_DATA)
                    .headers(new HttpHeaders("Sign", MD5.encode(requestJson+ ComParamContact.MD5_SECRET)))
                    .upJson(requestJson)
                    .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                        @Override
                        public void onSuccess(String s) {
                            Gson gson = new Gson();

                            // The parsed reply is passed on through the permission request,
                            // because the next step writes the report to external storage.
                            GetSignReportDetailResult reportDetail = gson.fromJson(s, GetSignReportDetailResult.class);
                            //申请读写权限
                            requestPermission(context,reportDetail);
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            // Errors only show a toast, and the scanner screen stays open.
                            ToastUtils.getInstanc().showToast(e.getMessage());
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void requestPermission(RQCActivity context,GetSignReportDetailResult reportDetail) {
        // RxPermissions emits one Boolean, which is true only when all three permissions are
        // granted.
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // On denial, a two-button prompt offers to open the app's settings page,
                        // and nothing is downloaded.
                        if (aBoolean) {
                            //成功获取权限,直接下载并打开文件
                            doOpenFile(context,reportDetail);
                        } else {
                            // Oups permission denied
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

    private void doOpenFile(RQCActivity context, GetSignReportDetailResult reportDetail) {
        String path = Constant.SDCARD_PATH;
        // Every report is saved under one fixed name in Constant.SDCARD_PATH. Any earlier file is
        // deleted first, so each download replaces the last.
        final File file = new File(path + "/szcalibrate.pdf");
        if (file.exists()) {
            //如果文件存在就把文件删除重新下载
            file.delete();
        }
        // 创建进度对话框
        final ProgressDialog downloadDialog = new ProgressDialog(context);
        // 设置为水平的
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置提示内容
        downloadDialog.setMessage("正在下载...");
        // 设置标题
        downloadDialog.setTitle("下载文件");
        // 设置最大进度
        downloadDialog.setMax(100);

        // Report_Url from the detail reply is the download source. The save path and name match
        // the File above, so that File points at the downloaded report.
        EasyHttp.downLoad(reportDetail.getResponse_Obj().getReport_Url())
                .savePath(path)
                .saveName("szcalibrate.pdf")
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        downloadDialog.show();
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        //注意不要直接强转成int类型
                        int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
                        HttpLog.e(progress + "% ");

                        downloadDialog.setProgress(progress);

                        if (done) {
                            downloadDialog.setMessage("下载完成");
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        // The dialog closes before the viewer opens. onError closes it too, so it
                        // never outlives the download.
                        downloadDialog.dismiss();

                        toPdfActivity(file, context,reportDetail);
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                        ToastUtils.getInstanc().showToast(e.getMessage());
                        downloadDialog.dismiss();
                    }
                });
    }

    /**
     * The target activity is named by a string, so renaming or moving SignActivity is not caught
     * at compile time. The PDF goes in as a file Uri in the intent data. The report and the user's
     * name, phone number and id number go in as extras. FLAG_ACTIVITY_NEW_TASK lets the start work
     * when the plain Context passed in is not an activity.
     */
    public void toPdfActivity(File pdfFile, Context context,GetSignReportDetailResult reportDetail) {
        Uri uri = Uri.fromFile(pdfFile);
        String cls = "com.caltevio.sign.mvp.activity.SignActivity";
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClassName(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean",reportDetail);
            bundle.putString("userName", UserUtils.getUserName());
            bundle.putString("phoneNum", UserUtils.getPhoneNum());
            bundle.putString("idNo",UserUtils.getUserCardNo());
            intent.putExtras(bundle);
        context.startActivity(intent);
    }



}
