/*
 * Network and file side of the sign report screen. Report list, report detail and logout each turn
 * a request bean into JSON and post it to UrlUtils.PROCESS_DATA behind a "please wait" progress
 * dialog. Each post carries a Sign header that hashes the body. List and detail responses are
 * parsed with Gson and passed to the presenter's view, but only while one is attached. Opening a
 * report runs in order: permission request, PDF download to a fixed file, then SignActivity with
 * the file URI plus the report and user data.
 */
package com.caltevio.sign.mvp.fragment.certfragment;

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
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;
import com.caltevio.sign.net.reposen.GetSignReportListResult;
import com.caltevio.sign.net.requestbean.GetSignReportDetailRequest;
import com.caltevio.sign.net.requestbean.GetSignReportListRequest;
import com.caltevio.sign.net.requestbean.LogoutRequest;
import com.caltevio.sign.utils.MD5;
import com.caltevio.sign.utils.SettingsActivityUtil;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.utils.UserUtils;
import com.caltevio.sign.views.alertview.SureOnClickLIstener;
import com.google.gson.Gson;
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

public class CertModel {

    private String TAG = getClass().getName();

    boolean isExist = false;


    /**
     * 获取评审专家签章列表
     */
    public void requestReportList(Context context, final CertPresenter certPresenter) {
        //请求数据
        final GetSignReportListRequest getSignReportListRequest = new GetSignReportListRequest(UserUtils.getUserCardNo(), UserUtils.getPhoneNum(), "-1");
        // The same JSON string is both the posted body and the hash input, so it must not change
        // between the two uses.
        String json = getSignReportListRequest.toString();
        // The callback gets its dialog from this factory; the dialog is built on the given context
        // with the message "请稍候...".
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage("请稍候...");
                return dialog;
            }
        };
        // The Sign header is the MD5 of the JSON body followed by ComParamContact.MD5_SECRET,
        // letting the receiver recompute it over the same body.
        EasyHttp.post(UrlUtils.PROCESS_DATA).headers(new HttpHeaders("Sign", MD5.encode(json + ComParamContact.MD5_SECRET))).upJson(json).execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
            @Override
            public void onSuccess(String result) {
                // Once the view has detached, the response is dropped, so a reply after the
                // fragment is gone touches no UI.
                if (certPresenter.getView() != null) {
                    Gson gson = new Gson();
                    GetSignReportListResult listResult = gson.fromJson(result, GetSignReportListResult.class);
                    certPresenter.getView().onGetReportList(listResult);
                }
            }

            @Override
            public void onError(ApiException e) {
                // List errors get only the base callback handling, with no toast, unlike the
                // detail request.
                super.onError(e);
            }
        });
    }

    /**
     * 获取报告详情
     */
    public void requestReportDetail(String bidProjGuid, String userGuid, String signRecordGuid, Context context, final CertPresenter certPresenter) {
        // The three ids come from a list row or from a push payload's extras, through the two
        // CertPresenter overloads.
        final GetSignReportDetailRequest getSignReportDetailRequest = new GetSignReportDetailRequest(bidProjGuid, userGuid, signRecordGuid);
        String json = getSignReportDetailRequest.toString();
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage("请稍候...");
                return dialog;
            }
        };
        EasyHttp.post(UrlUtils.PROCESS_DATA).headers(new HttpHeaders("Sign", MD5.encode(json + ComParamContact.MD5_SECRET))).upJson(json).execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
            @Override
            public void onSuccess(String result) {
                if (certPresenter.getView() != null) {
                    Gson gson = new Gson();
                    GetSignReportDetailResult reportDetail = gson.fromJson(result, GetSignReportDetailResult.class);
                    // This model only parses and forwards; CertFragment.onGetReportDetail decides
                    // whether the report can be opened.
                    certPresenter.getView().onGetReportDetail(reportDetail);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Detail failures are also shown to the user as a toast with the exception
                // message.
                ToastUtils.getInstanc().showToast(e.getMessage());
            }
        });
    }

    /**
     * 打开PDF文件
     */
    @SuppressLint("CheckResult")
    public void requestPermission(final BaseActivity context, final GetSignReportDetailResult result) {
        // All three permissions are requested together. RxPermissions emits true only when every
        // one is granted, so a single denial leads to the settings prompt.
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            doOpenFile(context, result);
                        } else {
                            // The confirm action opens this app's system settings page, where the
                            // user can grant the permissions by hand.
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

    private void doOpenFile(Context context, GetSignReportDetailResult result) {
        // 保存文件下载的路径
        String filePath = Constant.SDCARD_PATH;
        // 创建File对象，用于存储下载的PDF文件
        final File file = new File(filePath + "/szcalibrate.pdf");
        // One fixed name is used for every report, so each open replaces the previous download.
        // Any existing copy is deleted first.
        if (file.exists())
            file.delete();
        // Horizontal progress scaled 0 to 100, so the percentage from update can be set directly.
        final ProgressDialog downloadDialog = new ProgressDialog(context);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setMessage("正在下载...");
        downloadDialog.setTitle("下载文件");
        downloadDialog.setMax(100);
        EasyHttp.downLoad(result.getResponse_Obj().getReport_Url())
                .savePath(filePath)
                .saveName("szcalibrate.pdf")
                .execute(new DownloadProgressCallBack<String>() {

                    @Override
                    public void onStart() {
                        downloadDialog.show();
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                        ToastUtils.getInstanc().showToast(e.getMessage());
                        downloadDialog.dismiss();
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Integer percent on longs: 512000 of 2048000 bytes gives 51200000 /
                        // 2048000 = 25. A length of zero or less shows 0 instead of dividing by
                        // zero.
                        int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
                        HttpLog.e(progress + "% ");
                        downloadDialog.setProgress(progress);
                        if (done) {
                            downloadDialog.setMessage("下载完成");
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        // The PDF opens only once the download completes. It uses the File built
                        // above, whose path is the same savePath plus saveName.
                        downloadDialog.dismiss();
                        toPdfActivity(file, context, result);
                    }
                });
    }

    /**
     * 进入pdf界面
     */
    public void toPdfActivity(File file, Context context, GetSignReportDetailResult result) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClassName(context, "com.caltevio.sign.mvp.activity.SignActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // SignActivity receives the whole detail result under "bean", which needs
        // GetSignReportDetailResult to be Serializable. It also gets the stored user name, phone
        // number and ID number.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", result);
        bundle.putString("userName", UserUtils.getUserName());
        bundle.putString("phoneNum", UserUtils.getPhoneNum());
        bundle.putString("idNo", UserUtils.getUserCardNo());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 退出登录
     */
    public void logout(final Context context) {
        // Logout sends phone number, card number and push id through the same signed endpoint and
        // progress dialog as the other requests.
        final LogoutRequest logoutRequest = new LogoutRequest(UserUtils.getPhoneNum(), UserUtils.getUserCardNo(), UserUtils.getPushId());
        String json = logoutRequest.toString();
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage("请稍候...");
                return dialog;
            }
        };
        EasyHttp.post(UrlUtils.PROCESS_DATA).headers(new HttpHeaders("Sign", MD5.encode(json + ComParamContact.MD5_SECRET))).upJson(json).execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }
}
