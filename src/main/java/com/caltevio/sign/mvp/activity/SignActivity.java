/*
 * Drives a PDF signing screen on top of the PDF viewer base class: it shows a report passed in the
 * launching intent, gets a certificate and server-side signature for the document hash, collects a
 * handwritten signature, stamps it at every configured location, and posts the seal data to the
 * server. Control is mostly a chain of callbacks: the sign button leads to getVoucherId, then
 * getCertInfo, signDocumentInfo and showSignWindow, and the result arrives back in
 * onActivityResult. The complete button runs face verification at most once per day before subNet.
 * The fields certData, hash, signData, voucherId, info and isFinish carry state between these
 * steps.
 */
package com.caltevio.sign.mvp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltevio.sign.application.UrlUtils;
import com.caltevio.sign.R;
import com.caltevio.sign.application.ComParamContact;
import com.caltevio.sign.application.Constant;
import com.caltevio.sign.mvp.activity.face.OneFaceActivity;
import com.caltevio.sign.net.beans.PushSignBean;
import com.caltevio.sign.net.reposen.GetCertApplyRecordResult;
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;
import com.caltevio.sign.net.reposen.GetVoucheridResult;
import com.caltevio.sign.net.reposen.PushSignResult;
import com.caltevio.sign.net.requestbean.GetCertApplyRecordRequest;
import com.caltevio.sign.net.requestbean.GetVoucherIdChildRequest;
import com.caltevio.sign.net.requestbean.GetVoucherIdRequest;
import com.caltevio.sign.net.requestbean.PushSignRequest;
import com.caltevio.sign.service.DownLoadService;
import com.caltevio.sign.utils.DateTimeUtils;
import com.caltevio.sign.utils.MD5;
import com.caltevio.sign.utils.TitleBarUtils;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.utils.UserUtils;
import com.caltevio.sign.views.dialog.OnClickSureListener;
import com.caltevio.sign.views.dialog.SignCompletedDialog;
import com.caltevio.sign.views.dialog.SignDialog;
import com.caltevio.sign.views.dialog.SignRepealDialog;
import com.branerio.sdk.facesign.GdcaCertResultListener;
import com.branerio.sdk.facesign.GdcaResultListener;
import com.branerio.sdk.facesign.GdcaSignResultListener;
import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.model.GdcaCertModel;
import com.branerio.sdk.facesign.model.SignP7;
import com.google.gson.Gson;
import com.almetix.iapppdf.company.imagecontrol.PDFEditManager;
import com.almetix.iapppdf.ui.viewer.IAppPDFActivity;
import com.almetix.signatureserver.SignatureInfo;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhulong.ZLCAUtil.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 签章界面
 */

public class SignActivity extends IAppPDFActivity implements View.OnClickListener {


    /**
     * Set to this activity in onCreateImpl and used as the context for the SDK calls.
     */
    private Context mContext;

    //拿到当前Activity的实例做销毁用
    public static Activity instance;
    private FrameLayout mBookFrame;
    private RelativeLayout mRelaBack, mRalaSignRepeal, mRelaSignComplete, mRalaSign;
    private TextView mTvSignExpert, mTvTitleCenter, tvReportName;

    private LinearLayout mLinSignArea;
    private DestoryReciver mReciver;
    /**
     * Sent on every touch and key press, so a listener for the "timeOut" action can see that the
     * user is active.
     */
    private Intent mTimeoutIntent = new Intent("timeOut");
    /**
     * Refreshes the document every five seconds; cancelled and nulled in onDestroyImpl.
     */
    private Timer mTimer = new Timer();
    private String TAG = getClass().getName();
    private SignCompletedDialog mCompletedDialog;
    private SignRepealDialog mRepealDialog;
    /**
     * Voucher id from the SDK lookup or from the certificate application response; it is passed to
     * signHash and to DownLoadService.
     */
    private String voucherId = "";
    //签章是否完成
    private boolean isFinish = false;

    /**
     * Request codes that onActivityResult uses to tell the handwriting screen apart from the face
     * verification screen.
     */
    private static final int WRITE_REQUST_CODE = 1, FACE_VERITITY_CODE = 2;

    /**
     * Read from the intent extras and used for the title, the certificate requests and face
     * verification; they stay empty if the intent has no "bean" extra.
     */
    private String mUserName = "", phoneNum = "", idNo = "";

    /**
     * Report details from the intent; its sign locations drive both the stamping loop and the
     * submitted sign info.
     */
    private GetSignReportDetailResult resultBean;

    /**
     * Filled with the company name, key serial and sign serial in getCertInfo and handed to the
     * stamping call.
     */
    private SignatureInfo info;

    /**
     * File path given to WriteActivity, where the handwritten image is expected to be written, and
     * later passed to the stamping call.
     */
    private String signPath;
    private SignDialog signWindow;
    /**
     * Built in initListeners; every network call here shows it as a non-cancelable wait dialog.
     */
    private IProgressDialog loadProgressDialog;//网络等待框
    //日期格式
    private String format = "yyyy-MM-dd";


    /**
     * Sets up the viewer state, binds views, reads the report from the intent and starts the
     * refresh timer before initPDFView attaches the viewer to the frame.
     */
    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        super.onCreateImpl(savedInstanceState);
        setContentView(R.layout.activity_sign);
        instance = this;
        // Both values are fields of the viewer base class and are set before initPDFView runs.
        userName = "admin";
        copyRight = "SxD/phFsuhBWZSmMVtSjKZmm/c/3zSMrkV2Bbj5tznSkEVZmTwJv0wwMmH/+p6wLjpxNXalbFkSVBC78DWHJOAohvnaniJD/5WQJjZrk2tqFmwhjbqaY21HMyRj7tMgChyhj+U3gyEYRR5TMIwl8y7ndTLpFgE1WruSv1OkXzCwXQ9bcrXL35G9PbuKFLYWR4li2L+giQPrIQqhvxUUrIJ7CHHwcDBnMVj8djMthFaapMFm/i6swvGEQ2JoygFU3aVajuYu/yrZMT/GcKh5Jmy/p6KMd3QP/82FvgwlyqBef8Os9JeXqjKLGB7UVc61URszzgG51RDelDQwjQV1gZVQ9ZDAyEk8ExYlYFpf24sFe4gGpjdc031v1Hisurx9CJYx9gWGwuQdu1yaJMtolGVBccdZPoBffVVwcH1oSa2vDiU5Grytw2zVQs6rUBM5FoqXyvqO0/aDXfkAPrqHbXdxgo4CDakMOVC1k1F6ALNvnRJp4g0K2ndkBq6eDoch+X44GZ4NwQJENLEowlsFlffS6nggUBVlVIp8ptLy5EFYL9Zj88VI3MkaU1pGOzJoba/iyoF/U4GhRi9Lv5sqNjA==";

        mContext = this;

        TitleBarUtils.setImmersion(this);

        mReciver = new DestoryReciver();
        // Registered with a permission, so only senders that hold Constant.BROADCAST_PERMISSION
        // reach the receiver; it is unregistered in onDestroyImpl.
        registerReceiver(mReciver, new IntentFilter("activity_destory_pdf"), Constant.BROADCAST_PERMISSION, null);


        mRelaBack = (RelativeLayout) findViewById(R.id.rela_back);
        mTvTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        mTvSignExpert = (TextView) findViewById(R.id.tv_sign_expert);
        mBookFrame = (FrameLayout) findViewById(R.id.book_frame);

        mRalaSignRepeal = (RelativeLayout) findViewById(R.id.rala_sign_repeal);
        mRelaSignComplete = (RelativeLayout) findViewById(R.id.rela_sign_complete);
        mRalaSign = (RelativeLayout) findViewById(R.id.rala_sign);
        mLinSignArea = (LinearLayout) findViewById(R.id.sign_types);
        tvReportName = (TextView) findViewById(R.id.tv_report_name);

        // Without the "bean" extra, resultBean stays null, and any later step that reads it will
        // throw.
        if (getIntent().hasExtra("bean")) {
            resultBean = (GetSignReportDetailResult) getIntent().getSerializableExtra("bean");
            tvReportName.setText(resultBean.getResponse_Obj().getReport_Name() != null ? resultBean.getResponse_Obj().getReport_Name() : "");
            mUserName = getIntent().getStringExtra("userName");
            phoneNum = getIntent().getStringExtra("phoneNum");
            idNo = getIntent().getStringExtra("idNo");
            // A Sign_Result_Id of "1" hides the sign button and the repeal/complete area, so the
            // screen becomes view-only.
            if (resultBean.getResponse_Obj().getSign_Result_Id().equals("1")) {
                mRalaSign.setVisibility(View.GONE);
                mLinSignArea.setVisibility(View.GONE);
            }

        }
        // First run after 5000 ms, then every 5000 ms, on the timer's own thread.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Skips the refresh while the base class reports status 1, the same state that
                // onClick treats as "page still loading".
                if (progressBarStatus == 1) {
                    return;
                }
                Log.e(TAG, "run: 刷新文档");
                refreshDocument();
            }
        }, 5000, 5000);

        initPDFView(mBookFrame);

        info = new SignatureInfo();
        mTvTitleCenter.setText(mUserName);
        initListeners();
    }

    /**
     * 从下一个界面回来获取签章数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The handwriting screen returns here. A non-OK result unlocks the screen, which
        // showSignWindow locked, and nothing is stamped.
        if (requestCode == WRITE_REQUST_CODE) {
            //未写签名返回：不盖章，解锁界面
            if (resultCode != RESULT_OK) {
                unLockScreen();
                return;
            }

            //获取开始页数、结束页数、X、Y、width、height具体数据

            int locationCount = resultBean.getResponse_Obj().getSign_Location().size();

            // Each sign location covers an inclusive page range. It is stamped with the
            // certificate data, the server signature, the document hash and the handwriting file.
            for (int i = 0; i < locationCount; i++) {
                GetSignReportDetailResult.ResponseObjBean.SignLocationBean location = resultBean.getResponse_Obj().getSign_Location().get(i);

                // Inclusive page count; for example Page_Start "2" and Page_End "4" give 4 - 2 + 1
                // = 3 rectangles.
                int size = Integer.valueOf(location.getPage_End()) - Integer.valueOf(location.getPage_Start()) + 1;

                RectF[] rects = new RectF[size];

                for (int j = 0; j < size; j++) {
                    // The same box is used on every page of the range; X=100, Y=200, Width=50,
                    // Height=30 gives RectF(100, 200, 150, 230).
                    rects[j] = new RectF(Float.valueOf(location.getX()), Float.valueOf(location.getY()), Float.valueOf(location.getX()) + Float.valueOf(location.getWidth()), Float.valueOf(location.getY()) + Float.valueOf(location.getHeight()));
                }


                int result = doSaveKGSignatureByPosInDocument(certData, signData, hash, signPath, rects, Integer.valueOf(location.getPage_Start()), Integer.valueOf(location.getPage_End()), info);

                // The first nonzero result stops the loop, shows a failure toast and unlocks the
                // screen; locations already stamped are left as they are.
                if (result != 0) {
                    isFinish = false;
                    ToastUtils.getInstanc().showToast("签名失败");
                    unLockScreen();
                    return;
                }
                // Set inside the loop, so a report with no sign locations leaves isFinish
                // unchanged.
                isFinish = true;
            }

            // Created lazily because subNet reads the seal info from pdfEditManager.
            if (pdfEditManager == null)
                pdfEditManager = new PDFEditManager(getIntent(), this, getController());
            // After stamping, the sign button is hidden and the repeal/complete area is shown.
            mLinSignArea.setVisibility(View.VISIBLE);
            mRalaSign.setVisibility(View.GONE);
            refreshDocument();
            unLockScreen();
        } else if (requestCode == FACE_VERITITY_CODE) {
            // Face verification reports 1003 for success and 1002 for failure; any other code is
            // ignored.
            if (resultCode == 1003) {

                // Stores today's date in yyyy-MM-dd form; onClick compares it with the current
                // date to skip verification later the same day.
                UserUtils.saveLastFaceVeriTime(DateTimeUtils.getNow(format));
                subNet();
            } else if (resultCode == 1002) {
                ToastUtils.getInstanc().showToast("实名认证失败");
            }
        }
    }

    /**
     * 初始化点击事件监听
     */
    private void initListeners() {
        mRelaBack.setOnClickListener(this);
        mRalaSignRepeal.setOnClickListener(this);
        mRelaSignComplete.setOnClickListener(this);
        mRalaSign.setOnClickListener(this);
        // Returns a fresh dialog that cannot be cancelled by back or outside touch, so the user
        // waits until each request finishes.
        loadProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog progressDialog = new ProgressDialog(SignActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("请稍候...");
                return progressDialog;
            }
        };
    }

    /**
     * 触摸时发送 timeOut 广播
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Sends the broadcast before passing the event to the viewer, so every touch counts as
        // activity.
        sendBroadcast(mTimeoutIntent);
        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks while the screen is locked during handwriting, and while the page is
        // loading.
        if (isLocked) {
            return;
        }
        if (progressBarStatus == 1) {
            Toast.makeText(context, "正在加载页面，请稍后尝试！", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (v.getId()) {
            //撤销
            case R.id.rala_sign_repeal:
                // Repeal and complete both need a finished signature.
                if (!isFinish) {
                    ToastUtils.getInstanc().showToast("尚未完成签章");
                    return;
                }
                showRepealDialog();
                break;

            //完成
            case R.id.rela_sign_complete:
                if (!isFinish) {
                    ToastUtils.getInstanc().showToast("尚未完成签章");
                    return;
                }

                // Compares two yyyy-MM-dd strings, so a verification counts for the rest of that
                // day only.
                if (DateTimeUtils.getNow(format).equals(UserUtils.getLastFaceVeriTime())) {
                    subNet();
                } else {
                    faceVertify();    //认证
                }
                break;

            //签章
            case R.id.rala_sign:
                // Starts the sign chain: voucher lookup, then certificate check, hash signing and
                // handwriting capture.
                getVoucherId();
                break;

            case R.id.rela_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 实名认证
     */
    private void faceVertify() {
        // Passes the name and ID number to the face verification screen; its result comes back
        // with FACE_VERITITY_CODE.
        Intent intent = new Intent(this, OneFaceActivity.class);
        intent.putExtra("userName", mUserName);
        intent.putExtra("userCard", idNo);
        startActivityForResult(intent, FACE_VERITITY_CODE);
    }

    /**
     * 提交
     */
    private void subNet() {
        // The sign locations are serialized to JSON and sent along with the seal data.
        Gson gson = new Gson();
        String signinfo = gson.toJson(resultBean.getResponse_Obj().getSign_Location());
        Log.e(TAG, "subNet: " + signinfo);

        String reportFullName = resultBean.getResponse_Obj().getReport_Full_Name();
        // The seal info from pdfEditManager is part of the request; pdfEditManager is created
        // after stamping, before the complete button is allowed.
        PushSignBean request = new PushSignBean(resultBean.getResponse_Obj().getReport_Full_Name(),
                resultBean.getResponse_Obj().getUser_Guid(),
                Constant.partner,
                resultBean.getResponse_Obj().getBidProj_Guid(),
                System.currentTimeMillis(),
                pdfEditManager.getSealInfo(),
                resultBean.getResponse_Obj().getSign_Record_Guid(),
                signinfo
        );
        String json = request.toString();
        Log.e(TAG, "subNet: " + json);
        // The MD5 digest covers the bean's string form plus "&md5value=" and the secret, computed
        // before the escaping applied below.
        String pdfmd5 = MD5.encode(json + "&md5value=" + Constant.secret);

        // In the outgoing copy, each backslash in the report name is doubled ("a\b" becomes
        // "a\\b") and each double quote in the sign info becomes \".
        PushSignRequest pushSignRequest = new PushSignRequest(
                reportFullName.replaceAll("\\\\", "\\\\\\\\"),
                request.getOpr_user_guid(),
                request.getPartner(),
                request.getProject_guid(),
                request.getRequest_time(),
                pdfmd5,
                request.getSign_data(),
                request.getSign_record_guid(),
                signinfo.replace("\"", "\\\"")
        );

        String pushSignJson = pushSignRequest.toString();
        // Posts the JSON to the seal URL. Success opens the completed dialog; a server failure or
        // network error shows the message as a toast.
        EasyHttp.post(UrlUtils.PDF_SEAL).upJson(pushSignJson).execute(new ProgressDialogCallBack<String>(loadProgressDialog, true, false) {

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                PushSignResult response = gson.fromJson(s, PushSignResult.class);
                // A null parse result gives no feedback at all.
                if (response != null) {
                    if (response.isSuccess()) {
                        showCompletedDialog();
                    } else {
                        ToastUtils.getInstanc().showToast(response.getMessage());
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtils.getInstanc().showToast(e.getMessage());
            }
        });
    }

    /**
     * 展示签章弹窗
     */
    private void showSignWindow() {

        // Locks the screen until onActivityResult unlocks it, so clicks are ignored while the
        // handwriting screen is open.
        lockScreen();
        // Fixed file name under the base class's file directory, so each signing attempt reuses
        // the same path.
        signPath = FILEDIR_PATH + "/handwrite";
        Intent intent = new Intent(SignActivity.this, WriteActivity.class);
        intent.putExtra("signPath", signPath);
        startActivityForResult(intent, WRITE_REQUST_CODE);

    }

    /**
     * 展示撤销确认弹窗
     */
    private void showRepealDialog() {
        // Confirming removes the signature for the current key serial through the base class.
        mRepealDialog = new SignRepealDialog(SignActivity.this);
        mRepealDialog.show();
        mRepealDialog.setSureListener(new OnClickSureListener() {
            @Override
            public void sureOnClick() {
                // If removal fails, isFinish stays true and a toast is shown; either way the sign
                // button becomes visible again.
                if (!deleteKGSignature(keySN)) {
                    ToastUtils.getInstanc().showToast("撤销失败");
                    isFinish = true;
                } else {
                    isFinish = false;
                }

                mRepealDialog.dismiss();
                refreshDocument();
                mLinSignArea.setVisibility(View.GONE);
                mRalaSign.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 显示签名完成页面
     */
    private void showCompletedDialog() {
        // Dismissing the completed dialog saves the document and ends the app through saveAndExit.
        mCompletedDialog = new SignCompletedDialog(SignActivity.this);
        mCompletedDialog.setOnDimissListener(new SignCompletedDialog.OnDimissListener() {
            @Override
            public void onDimiss() {


                saveAndExit();
            }
        });
        mCompletedDialog.show();
    }


    @Override
    protected void onStartImpl() {
        super.onStartImpl();
        // Runs on every start so the viewer keeps its screen orientation.
        setScreenPort();
    }

    @Override
    protected void onPauseImpl(boolean finishing) {
        super.onPauseImpl(finishing);
        if (signWindow != null)
            signWindow.pause();
    }

    @Override
    protected void onDestroyImpl(boolean finishing) {
        super.onDestroyImpl(finishing);
        // Clears the static reference only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
        clearCacheInfo();
        //取消注册广播
        unregisterReceiver(mReciver);
        //关闭定时器
        if (null != mTimer) {
            // Cancelling stops future refresh runs; a run already in progress may still finish.
            mTimer.cancel();
            mTimer = null;
        }
        //关闭弹窗
        if (mCompletedDialog != null && mCompletedDialog.isShowing()) {
            mCompletedDialog.dismiss();
        }

        //关闭弹窗
        if (mRepealDialog != null && mRepealDialog.isShowing()) {
            mRepealDialog.dismiss();
        }

        if (signWindow != null)
            signWindow.dismiss();
    }

    /**
     * 保存并退出
     */
    private void saveAndExit() {
        // Saves and closes the document before finishing; then the whole process is killed, so
        // nothing runs after this method.
        saveDocument();
        closeDocument();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 按键时发送 timeOut 广播，返回键关闭签名弹窗
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        sendBroadcast(mTimeoutIntent);
        // Every key press sends the timeout broadcast. A first, non-repeated back press with an
        // open sign window closes the window and is consumed instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && signWindow != null) {
            //点击键盘的返回键
            signWindow.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取证书信息
     */
    private void getCertInfo(String voucherId, boolean needSave) {
        Log.e(TAG, "getCertInfo: 获取证书信息 : " + voucherId);
        // Asks the SDK for the certificate pair tied to the voucher id; an error is treated as
        // having no local certificate.
        SdkManager.getInstance().getSM2DoubleCertInfo(mContext, voucherId, 3, new GdcaCertResultListener() {
            @Override
            public void onResultSuccess(GdcaCertModel gdcaCertModel) {
                Log.e(TAG, "onResultSuccess: 存在证书:" + gdcaCertModel.getEndDate());

                // An empty end date ends the flow with no message.
                if (!TextUtils.isEmpty(gdcaCertModel.getEndDate())) {

                    // 判断证书是否未过期 true 未过期，false 已过去
                    if (Long.valueOf(gdcaCertModel.getEndDate()) > System.currentTimeMillis()) {

                        //证书序列号
                        UserUtils.saveCertSerialNum(gdcaCertModel.getCertSerialNumber());
                        // keySN is a base-class field, also used by the repeal dialog to remove
                        // the signature.
                        keySN = gdcaCertModel.getSignCertSerial();
                        certData = gdcaCertModel.getEncryptCert();

                        info.setCompName(gdcaCertModel.getPersonName()); //单位名称
                        info.setKeySN(gdcaCertModel.getCertSerialNumber()); //keySn
                        info.setSignSN(gdcaCertModel.getSignCertSerial());//signSN

                        Log.e(TAG, "onResultSuccess: 本地存在证书:" + gdcaCertModel.getCertName());

                        // Only a certificate that has not expired moves on to hash signing.
                        signDocumentInfo();

                    } else {
                        // An expired certificate triggers a new certificate application.
                        ToastUtils.getInstanc().showToast("证书已过期");
                        requestCert();
                    }
                }
            }

            @Override
            public void onResultError(int errorCode, String errorMessage) {
                // With no local certificate, DownLoadService is started with the same voucher id
                // and needSave set to false.
                Log.e(TAG, "onResultError: 本地无证书:" + errorMessage);
                Intent intent = new Intent(SignActivity.this, DownLoadService.class);
                intent.putExtra("needSave", false);
                intent.putExtra("voucherId", voucherId);
                startService(intent);
            }
        });

    }

    /**
     * Filled by getCertInfo and signDocumentInfo, and read by the stamping call in
     * onActivityResult.
     */
    private String certData;
    private String hash;
    private String signData;

    /**
     * 请求签名数据（后台）
     */
    private void signDocumentInfo() {

        // The document hash is stored so that the same value goes to the SDK and to the stamping
        // call.
        hash = getDocumentHash();

        // The SDK signs the hash with the voucher's certificate; 3 is the same type argument used
        // in getCertInfo.
        SdkManager.getInstance().signHash(this, hash, voucherId, 3, new GdcaSignResultListener() {
            @Override
            public void onResultSuccess(List<SignP7> list) {
                // Only exactly one signature result moves on to handwriting capture; any other
                // count stops the flow with no message.
                if (list != null && list.size() == 1) {
                    SignP7 signP7 = list.get(0);

                    signData = signP7.getP7();

                    //电子签名
                    showSignWindow();

                }
            }

            @Override
            public void onResultError(int errorCode, String errorMessage) {
                ToastUtils.getInstanc().showToast(errorMessage);
            }
        });
    }

    /**
     * 申请证书
     */
    public void requestCert() {

        // ID number, name and phone are turned into a map-style JSON, then Base64-encoded as
        // UTF-8.
        GetVoucherIdChildRequest childRequest = new GetVoucherIdChildRequest(idNo, mUserName, phoneNum);
        String childJson = childRequest.toMapJson();
        String childBase64 = "";

        try {
            // UTF-8 is always supported on Java platforms, so the catch should not run; if it did,
            // an empty payload would be sent.
            childBase64 = Base64.encode(childJson.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        GetVoucherIdRequest request = new GetVoucherIdRequest(
                Constant.APP_ID_GDCA,
                childBase64,
                System.currentTimeMillis()
        );

        // The signature string is a digest of the map JSON plus "&app_secret=" and the secret,
        // computed by MD5.EncryptByEncname with the algorithm name "SHA-256", and set on the
        // request before it is serialized.
        String signInfo = MD5.EncryptByEncname(request.toMapJson() + "&app_secret=" + Constant.APP_SECRET_GDCA, "SHA-256");
        request.setSignInfo(signInfo);
        String json = request.toString();
        // Posts the application to the certificate server; the result gives a new voucher id.
        EasyHttp.post(Constant.GDCA_SERVER_IP).upJson(json).execute(new ProgressDialogCallBack<String>(loadProgressDialog, true, false) {

            @Override
            public void onSuccess(String s) {

                Gson gson = new Gson();
                GetVoucheridResult result = gson.fromJson(s, GetVoucheridResult.class);

                if (result != null) {
                    if (result.isSuccess()) {
                        if (result.getContent() != null) {
                            // The new voucher id replaces the old one and goes to DownLoadService
                            // with needSave set to true.
                            voucherId = result.getContent().getVoucherId();

                            Intent intent = new Intent(SignActivity.this, DownLoadService.class);
                            intent.putExtra("needSave", true);
                            intent.putExtra("voucherId", voucherId);
                            startService(intent);
                        }
                    } else {
                        ToastUtils.getInstanc().showToast(result.getMessage());
                    }
                }

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtils.getInstanc().showToast(e.getMessage());
            }
        });
    }

    /**
     * 查询用户名下是否已签发证书
     */
    private void getApplyRecord() {
        // The timestamp goes into the request body, so the Sign header, an MD5 of the JSON plus
        // the secret, changes with every call.
        GetCertApplyRecordRequest request = new GetCertApplyRecordRequest(idNo, phoneNum, String.valueOf(System.currentTimeMillis()));

        String json = request.toString();

        EasyHttp.post(UrlUtils.PROCESS_DATA)
                .headers(new HttpHeaders("Sign", MD5.encode(json + ComParamContact.MD5_SECRET)))
                .upJson(json)
                .execute(new ProgressDialogCallBack<String>(loadProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        GetCertApplyRecordResult response = gson.fromJson(s, GetCertApplyRecordResult.class);
                        if (response != null) {
                            // The success flag is the string "true". A false flag or an empty
                            // record list leads to a certificate application; a non-empty list
                            // leads to voucher lookup.
                            if (response.getIs_Success().equals("true")) {

                                List<GetCertApplyRecordResult.ResponseObjBean> cert = response.getResponse_Obj();
                                if (cert != null && cert.size() > 0) {                //有证书
                                    getVoucherId();
                                } else {// 无证书
                                    requestCert();
                                }
                            } else {// 无证书
                                requestCert();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.getInstanc().showToast(e.getMessage());
                    }
                });

    }

    private void getVoucherId() {
        // The SDK looks up the voucher by phone number. On success it goes on to the certificate
        // check; on failure it applies for a new certificate.
        SdkManager.getInstance().getVoucherIdWithPhoneNo(mContext, phoneNum, new GdcaResultListener() {
            @Override
            public void onResultSuccess(String s) {
                voucherId = s;
                getCertInfo(s, false);
            }

            @Override
            public void onResultError(int errorCode, String errorMessage) {
                requestCert();
            }
        });
    }


    /**
     * 销毁ACTIVITY的广播
     */
    private class DestoryReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the "activity_destory_pdf" action finishes this screen.
            finish();
        }
    }


}
